/*
 * Handles any touch on its view: closes the keyboard and the more, emoticon and button panels,
 * resets the emoticon icon, and passes the event to the activity's gesture detector.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
	
	final ChatChannelActivity activity;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		activity.hideKeyboard();
		activity.moreView.setVisibility(View.GONE);
		activity.emoticonsNormal.setVisibility(View.VISIBLE);
		activity.emoticonsChecked.setVisibility(View.INVISIBLE);
		activity.faceContainer.setVisibility(View.GONE);
		activity.buttonContainer.setVisibility(View.GONE);
		// Every event goes to the detector, so it sees the full down-to-up sequence a fling needs.
		activity.gestureDetector.onTouchEvent(event);
		// Returning false leaves the touch unconsumed, so the view still handles it itself.
		return false;
	}
	
	ChatTouchListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
}
