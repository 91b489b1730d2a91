/*
 * When playback reaches the end, shows the play icon, full progress and the final time, stops
 * playback, then calls startPlay again unless the user paused, so unpaused videos play again.
 */
package com.lordalor.chatbar.activity;

import android.media.MediaPlayer;

import com.lordalor.chatbar.R;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final FFmpegPreviewActivity activity;
	
	VideoCompletionListener(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Any exception during the reset is printed and ignored.
		try {
			//当视频播放完毕时，重置播放的按钮，进度条，当前播放时间
			activity.playButton.setImageResource(R.drawable.video_btn_down);
			activity.videoView.getDuration();
			activity.timeText.setText(activity.getPlayTimeText());
			activity.seekBar.setProgress(100);
			activity.stopPlay();
			if (!activity.userPaused) {
				activity.startPlay();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
