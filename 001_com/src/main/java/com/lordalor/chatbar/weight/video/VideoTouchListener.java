/*
 * Turns a tap on the video into showing or hiding the bottom control bar, and ignores drags.
 * Moving beyond touchSlop on either axis between down and up cancels the tap. Returning true keeps
 * the whole gesture on this view.
 */
package com.lordalor.chatbar.weight.video;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lordalor.chatbar.R;

final class VideoTouchListener implements View.OnTouchListener {

	public VideoTouchListener(SubVideoView videoView) {
		this.videoView = videoView;
	}

	private SubVideoView videoView;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			videoView.touchDownX = x;
			videoView.touchDownY = y;
			videoView.downX = (int) x;
			videoView.downY = (int) y;
			break;
		case MotionEvent.ACTION_MOVE:
			float offsetx = x - videoView.touchDownX;
			float offsety = y - videoView.touchDownY;
			float offsetxabs = Math.abs(offsetx);
			float offsetyabs = Math.abs(offsety);
			// These branches match either axis past touchSlop, exact equality aside. Only the move
			// reference point is reset; the tap check uses downX and downY.
			if ((offsetxabs > videoView.touchSlop && offsetyabs > videoView.touchSlop)
					|| (offsetxabs < videoView.touchSlop && offsetyabs > videoView.touchSlop)
					|| (offsetxabs > videoView.touchSlop && offsetyabs < videoView.touchSlop)) {
				videoView.touchDownX = x;
				videoView.touchDownY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			// With a touchSlop of 27 px, lifting 30 px right of the down point counts as a drag.
			if (Math.abs(x - videoView.downX) > videoView.touchSlop
					|| Math.abs(y - videoView.downY) > videoView.touchSlop)
				videoView.tapPending = false;

			videoView.touchDownX = 0;
			videoView.touchDownY = 0;
			videoView.downX = 0;
			if (videoView.tapPending) {
				if (videoView.bottomLayout.getVisibility() == View.VISIBLE) {
					videoView.hideBottomLayout();
				} else if (videoView.bottomLayout.getVisibility() == View.GONE) {
					videoView.bottomLayout.setVisibility(View.VISIBLE);
					videoView.bottomLayout.clearAnimation();
					Animation animation = AnimationUtils.loadAnimation(videoView.getContext(),
							R.anim.option_entry_from_bottom);
					videoView.bottomLayout.startAnimation(animation);
				}
			}
			// Re-armed for the next gesture.
			videoView.tapPending = true;
			break;
		default:
			break;
		}
		return true;
	}
}
