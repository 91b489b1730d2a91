/*
 * Touch listener that, on every touch event, hides the soft keyboard and collapses the more,
 * emoticon and button panels. It also resets the emoticon toggle to its normal icon.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.MotionEvent;
import android.view.View;

final class HideViewsTouchListener2 implements View.OnTouchListener {
	final ChatGroupActivity activity;

	HideViewsTouchListener2(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.activity.hideSoftInput();
		this.activity.morePanel.setVisibility(View.GONE);
		this.activity.emoticonsNormalIcon.setVisibility(View.VISIBLE);
		this.activity.emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		this.activity.faceContainer.setVisibility(View.GONE);
		this.activity.buttonContainer.setVisibility(View.GONE);
		// Returning false lets the touched view still receive and handle the event.
		return false;
	}
}
