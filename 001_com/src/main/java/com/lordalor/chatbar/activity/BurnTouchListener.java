/*
 * Reveals burn-after-reading content only while a finger stays on the view. Pressing down starts a
 * CountdownRunnable thread, hides the image and hint, and shows either the video or the message
 * text with expressions rendered. Lifting the finger finishes the activity.
 */
package com.lordalor.chatbar.activity;

import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordalor.chatbar.HX.cache.ExpressionUtil;

final class BurnTouchListener implements View.OnTouchListener {
	final BurnAfterReadingActivity activity;

	BurnTouchListener(BurnAfterReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 当有触摸的时候
			Thread thread = new Thread(new CountdownRunnable(this));
			thread.start();
			this.activity.imageView.setVisibility(View.GONE);
			this.activity.hintText.setVisibility(View.GONE);
			// equals is called on type, so type must already be set when the first touch arrives.
			if (this.activity.type.equals("video")) {
				this.activity.videoLayout.setVisibility(View.VISIBLE);
				this.activity.videoView.start();
			} else {
				this.activity.contentText.setVisibility(View.VISIBLE);
				DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
				Spannable span = ExpressionUtil.getSpannable(
						this.activity, this.activity.content, dm);
				this.activity.contentText.setText(span,
						TextView.BufferType.SPANNABLE);
			}
			this.activity.lockButton.setVisibility(View.GONE);
			break;
		case MotionEvent.ACTION_UP:
			this.activity.finish();
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// after this listener.
		return false;
	}
}
