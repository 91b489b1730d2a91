/*
 * Main-thread handler for the crop screen. Message 1, posted each second by PlaybackTimerTask,
 * updates the elapsed time and progress bar. Message 2 hides the controls.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler {

	private final VideoCropActivity activity;

	PlaybackHandler(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 1:
			// No update until the player reports a position past zero.
			if (activity.videoView.getCurrentPosition() > 0) {
				activity.timeText.setText(activity.formatTime(activity.videoView.getCurrentPosition()));
				// Progress is the percentage of the duration played: position 3000 of 12000 ms
				// gives 25.
				int progress = (int) (activity.videoView.getCurrentPosition() * 100.0 / (activity.videoView
						.getDuration()));
				if (progress <= 0) {
					progress = 0;
				}
				activity.progressBar.setProgress(progress);
			}
			break;
		case 2:
			activity.hideControls();
			break;
		default:
			break;
		}
	}
}
