/*
 * At the end of the video this restarts playback from the start unless the user has paused. In
 * that case it shows the play icon, the last time, a full seek bar and the cover.
 */
package com.lordalor.chatbar.weight.video;

import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	public VideoCompletionListener(SubVideoView videoView) {
		this.videoView = videoView;
	}

	private SubVideoView videoView;

	@Override
	public final void onCompletion(MediaPlayer mp) {
		try {
			if (!videoView.userPaused) {
				videoView.startPlayback();
			} else {
				videoView.playImage.setVisibility(View.VISIBLE);
				
				// playPosition is in milliseconds, formatted as in PlayerHandler; 65000 shows
				// 01:05.
				long dm = videoView.playPosition ;
				long totlesecond = dm / 1000;
				long totleminuter = totlesecond / 60;
				long minuter = totleminuter % 60;
				long second = totlesecond % 60;
				if (minuter < 1 && second < 1 && dm > 0) {
					minuter = 0;
					second = 1;
				}
				videoView.videoView.getDuration();
				videoView.playTimeView.setText(String.format("%02d:%02d", minuter, second));
				videoView.progressSeekBar.setProgress(100);
				videoView.setVideoShown(false);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
