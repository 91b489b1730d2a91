/*
 * Handles player errors in one of three ways. If the cache grew since the last prepare it reloads,
 * and if a download is running it pauses to wait. Otherwise it pauses or restarts the download
 * depending on progress. Returning true marks the error handled.
 */
package com.lordalor.chatbar.weight.video;

import android.media.MediaPlayer;

import com.lidroid.xutils.util.LogUtils;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

	public VideoErrorListener(SubVideoView videoView) {
		this.videoView = videoView;
	}

	private SubVideoView videoView;

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils.d("videoView onError what=" + what + ",extra=" + extra
				+ ",mPlayCurrentPosition=" + videoView.playPosition
				+ ",videoView.getCurrentPosition()"
				+ videoView.videoView.getCurrentPosition());
		if (videoView.cacheUpdated && !videoView.userPaused) {
			// Skips 1 s past the failing spot; VideoPreparedListener seeks there once the reloaded
			// file is prepared.
			videoView.playPosition += 1000;
			videoView.videoView.setVideoPath(videoView.cachePath);
			videoView.videoView.start();
			videoView.handler.sendEmptyMessage(SubVideoView.VIDEO_STATE_PLAY);
		} else if (videoView.downloading) {
			videoView.errorCount++;
			videoView.paused = true;
			videoView.videoView.pause();
			videoView.showLoading("精彩稍后继续...");
		} else {
			// Under 500 ms of progress since the previous such error, such as 12000 after 11800,
			// means the same spot keeps failing.
			if (videoView.playPosition - videoView.lastPosition < 500) {
				videoView.pausePlayback();
			} else {
				if (!videoView.cancelled) {
					videoView.startDownload();
				}
			}
			videoView.lastPosition = videoView.playPosition;
			videoView.errorCount++;
		}
		return true;
	}
}
