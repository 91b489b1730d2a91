/*
 * At the end of playback, resets the play button image, shows the full duration as the elapsed
 * time and sets the progress bar to 100.
 */
package com.lordalor.chatbar.activity;

import android.media.MediaPlayer;

import com.lordalor.chatbar.R;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private final VideoCropActivity activity;

	PlaybackCompletionListener(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.playButton.setImageResource(R.drawable.video_btn_down);
		activity.timeText.setText(activity.formatTime(activity.videoView.getDuration()));
		activity.progressBar.setProgress(100);
	}
}
