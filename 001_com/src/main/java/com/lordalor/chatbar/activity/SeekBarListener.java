/*
 * Seek bar handler: user drags seek the video to the same percentage of its duration. The
 * auto-hide of the controls pauses while touching and is rescheduled five seconds after release.
 */
package com.lordalor.chatbar.activity;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private final VideoCropActivity activity;

	SeekBarListener(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {

			int duration = activity.videoView.getDuration();
			// progress is a percentage: 40 on a 30000 ms video jumps to 12000 ms.
			int jump = (duration * progress) / 100;
			activity.videoView.seekTo(jump);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		activity.progressHandler.removeCallbacks(activity.progressRunnable);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		activity.progressHandler.postDelayed(activity.progressRunnable, 5000);
	}
}
