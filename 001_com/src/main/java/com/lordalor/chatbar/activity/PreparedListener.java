/*
 * Runs when the player is ready: hides loading, sizes the video view and seeks to any start
 * position. It then sets up the range bar and a one-second timer that drives PlaybackHandler's
 * progress updates. The timer is kept in a field so a later prepare cancels the earlier one. A
 * second task on the same timer cancels it once the activity is finishing.
 */
package com.lordalor.chatbar.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.lordalor.chatbar.view.SpaceBar;

import java.util.Timer;
import java.util.TimerTask;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoCropActivity activity;
	private Timer timer;

	PreparedListener(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {

		activity.loadingView.hide();
		activity.videoView.setVisibility(View.VISIBLE);
		activity.videoView.setVideoWidth(mp.getVideoWidth());
		activity.videoView.setVideoHeight(mp.getVideoHeight());

		if (activity.startPosition != 0) {
			activity.videoView.seekTo(activity.startPosition);
		}
		// A duration below 1 means none was known, so the player's duration is used.
		if (activity.videoDuration < 1) {
			activity.videoDuration = activity.videoView.getDuration();
		}

		// Over 60 s one bar unit is a second, otherwise 100 ms: 45000 ms gives max 450, 90000 ms
		// gives max 90.
		if (activity.videoDuration > (60 * 1000)) {
			activity.timeScale = 1000;
		} else {
			activity.timeScale = 100;
		}
		// Drops any pending auto-hide of the controls.
		activity.progressHandler.removeCallbacks(activity.progressRunnable);
		activity.durationText.setText(activity.formatTime(activity.videoView.getDuration()));
		SpaceBar bar = activity.spaceBar;
		int maxValue = (int) (activity.videoView.getDuration() / (activity.timeScale * 1.0));
		bar.min = 0;
		bar.max = maxValue;
		bar.leftOffset = 0.0f;
		// The right offset starts 40 short of the bar's width.
		bar.rightOffset = bar.getWidth() - 40;
		bar.invalidate();
		if (timer != null) {
			timer.cancel();
		}
		final Timer playbackTimer = new Timer();
		timer = playbackTimer;
		playbackTimer.schedule(new PlaybackTimerTask(this), 0, 1000);
		playbackTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					playbackTimer.cancel();
				}
			}
		}, 1000, 1000);
	}

}
