/*
 * Once the player has loaded the cache file, this swaps the overlay and controls for the video and
 * clears cacheUpdated. It then seeks back to playPosition and starts unless the user paused.
 */
package com.lordalor.chatbar.weight.video;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	public VideoPreparedListener(SubVideoView videoView) {
		this.videoView = videoView;
	}

	private SubVideoView videoView;

	@Override
	public final void onPrepared(MediaPlayer mp) {
		try {
			videoView.hideLoading();
			videoView.hideBottomLayout();
			videoView.showVideo();
			videoView.cacheUpdated = false;

			if (videoView.playPosition > 0) {
				videoView.videoView.seekTo(videoView.playPosition);
			}
			if (!videoView.userPaused) {
				videoView.paused = false;
				mp.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
