/*
 * On any touch, hides the keyboard and collapses the same panels as HideViewsClickListener, plus
 * the voice-change container.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏不必要的视图  点击空白区域放下键盘  隐藏自定隐藏布局
 */
final class HideViewsTouchListener implements View.OnTouchListener
{
	final CharRoomActivity activity;

	HideViewsTouchListener(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		activity.hideKeyboard();
		activity.moreContainer.setVisibility(View.GONE);
		activity.changeVoiceContainer.setVisibility(View.GONE);
		activity.emoticonsNormalButton.setVisibility(View.VISIBLE);
		activity.emoticonsCheckedButton.setVisibility(View.INVISIBLE);
		activity.faceContainer.setVisibility(View.GONE);
		activity.buttonContainer.setVisibility(View.GONE);
		// Returning false leaves the touch unconsumed, so the touched view still handles it, for
		// example to scroll or click.
		return false;
	}
}
