/*
 * On any touch, hides the keyboard and collapses ChatActivity's input panels: the more, voice,
 * emoticon and button areas. It also resets the emoticon toggle to its normal icon.
 */
package com.lordalor.chatbar.activity.HX;

import android.view.MotionEvent;
import android.view.View;

final class ChatHideViewsTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	ChatHideViewsTouchListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		activity.hideKeyboard();
		activity.moreLayout.setVisibility(View.GONE);
		activity.changeVoiceLayout.setVisibility(View.GONE);
		activity.emoticonsNormalIcon.setVisibility(View.VISIBLE);
		activity.emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		activity.faceContainer.setVisibility(View.GONE);
		activity.buttonContainer.setVisibility(View.GONE);
		// Returning false leaves the touch unconsumed, so the touched view still receives and
		// handles it.
		return false;
	}
}
