/*
 * Handler that drives the SubVideoView's UI from download and playback events. VIDEO_STATE_PLAY
 * reposts itself every second while the user has not paused, updating the seek bar, play time and
 * cache label. The cache messages posted by CacheDownloadTask start or restart playback when
 * auto-play is allowed, and a download error pauses with a toast. It reads and writes the view's
 * shared flags and positions.
 */
package com.lordalor.chatbar.weight.video;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class PlayerHandler extends Handler {

	public PlayerHandler(SubVideoView videoView) {
		this.videoView = videoView;
	}

	private SubVideoView videoView;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// In edit mode initView returns early and leaves the inner player null, so every message
		// is ignored.
		if (videoView.videoView == null) {
			return;
		}

		switch (msg.what) {
		case SubVideoView.VIDEO_STATE_PLAY:
			if (videoView.videoView.isPlaying()) {
				videoView.hideLoading();
				videoView.started = true;
				videoView.errorCount = 0;
				// A user pause that arrives while the player is still running stops it here and
				// shows the cover; break skips the cache label and the next tick.
				if (videoView.userPaused) {
					videoView.paused = false;
					videoView.videoView.pause();
					videoView.setVideoShown(false);
					break;
				} else {
					int position = videoView.videoView.getCurrentPosition();
					videoView.playPosition = position;

					int duration = videoView.videoView.getDuration();
					// Avoids dividing by zero before the duration is known.
					if (duration == 0) {
						duration = 1;
					}
					// Percent played: 45000 ms of 180000 gives 25; anything under 1 shows as 0.
					double cur = position * 100.0 / duration * 1.0;
					if (cur < 1.0) {
						cur = 0;
					}
					videoView.progressSeekBar.setProgress((int) cur);

					long dm = videoView.playPosition;
					long totlesecond = dm / 1000;
					long totleminuter = totlesecond / 60;
					long minuter = totleminuter % 60;
					long second = totlesecond % 60;
					// A positive position under one second, such as 400 ms, shows 00:01; minutes
					// wrap at 60, so 3725000 ms shows 02:05.
					if (minuter < 1 && second < 1 && dm > 0) {
						minuter = 0;
						second = 1;
					}

					videoView.playTimeView.setText(String.format("%02d:%02d",
							minuter, second));

				}
			}

			// An unknown total size counts as fully cached, which leaves the label empty; 250000
			// of 1000000 bytes shows 25 percent.
			double cacheRate = 100.0;
			if (videoView.totalSize > 0) {
				cacheRate = videoView.downloadedSize * 100.0
						/ videoView.totalSize * 1.0;
			}

			String cr = cacheRate < 100.0 ? String.format("加载(%.0f%%)",
					cacheRate) : "";
			videoView.cacheRateView.setText(cr);

			if (!videoView.userPaused) {
				// This self-post is the refresh loop; pausePlayback and release remove it.
				sendEmptyMessageDelayed(SubVideoView.VIDEO_STATE_PLAY, 1000);
			}
			break;
		case SubVideoView.VIDEO_STATE_CACHE_PREPARED:
			LogUtils.d("缓存准备");
			if (videoView.shouldAutoPlay()) {
				videoView.startPlayback();
			}
			break;
		case SubVideoView.VIDEO_STATE_CACHE_UPDATE:
			LogUtils.d("缓存修改");
			videoView.cacheUpdated = true;
			// New cache data starts playback only when the player is idle and the user has not
			// paused.
			if (!videoView.videoView.isPlaying() && videoView.shouldAutoPlay()) {
				LogUtils.e("VIDEO_STATE_CACHE_UPDATE firset  plau");
				videoView.startPlayback();
			}
			break;
		case SubVideoView.VIDEO_STATE_VIDEO_COMPLETION:
			LogUtils.d("缓存结束");
			videoView.cacheUpdated = true;
			if (videoView.shouldAutoPlay()) {
				// With the download finished, the player is pointed at the cache file and started
				// directly, without startPlayback's reset to position 0.
				videoView.videoView.setVideoPath(videoView.cachePath);
				videoView.videoView.start();
				sendEmptyMessage(SubVideoView.VIDEO_STATE_PLAY);
			} else
			if (!videoView.videoView.isPlaying()) {
				videoView.pausePlayback();
			}
			break;
		case SubVideoView.VIDEO_STATE_DOWNLOAD_ERROR:
			// The toast appears only when nothing is playing; a player already running on cached
			// data keeps going.
			if (!videoView.videoView.isPlaying()) {
				videoView.pausePlayback();
				ToastUtils.showToast(videoView.getContext(),
						"加载视频失败,请检查网络和存储卡", Toast.LENGTH_SHORT);
			}
			break;
		case SubVideoView.VIDEO_STATE_CACHE_PROGRESS:
			double progressRate = 100.0;
			if (videoView.totalSize > 0) {
				progressRate = videoView.downloadedSize * 100.0
						/ videoView.totalSize * 1.0;
			}
			String progressLabel = progressRate < 100.0 ? String.format("加载(%.0f%%)",
					progressRate) : "";
			videoView.cacheRateView.setText(progressLabel);

			// The loading overlay with the percent label shows only while the player is idle.
			if (videoView.videoView.isPlaying()) {
				videoView.hideLoading();
			} else {
				videoView.showLoading(progressLabel);
			}
			break;
		default:
			break;
		}
	}
}
