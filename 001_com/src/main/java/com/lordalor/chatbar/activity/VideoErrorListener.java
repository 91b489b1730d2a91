/*
 * Decides how to recover from a player error based on the download state, and always returns true
 * so the error counts as handled.
 */
package com.lordalor.chatbar.activity;

import android.media.MediaPlayer;

import com.lidroid.xutils.util.LogUtils;

/**
 * 播放出错时的监听
 *
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final FFmpegPreviewActivity activity;
	
	VideoErrorListener(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils.d("onError");
		// While downloading, the error only pauses playback and raises errorCount, which widens
		// the retry step in VideoDownloadRunnable.
		if (activity.downloading) {
			activity.playFailed = true;
			activity.errorCount++;
			activity.videoView.pause();
			return true;
		} else if (!activity.playFailed) {
			activity.playFailed = true;
			if (!activity.stopped && !activity.userPaused) {
				activity.videoView.pause();
				activity.videoView.setVideoPath(activity.localVideoPath);
				activity.videoView.start();
			}
		} else {
			activity.loadingDialog.setMessage("加载视频失败,继续下载...");
			activity.loadingDialog.setFailed(true);
			activity.startDownload();
		}
		return true;
	}
}
