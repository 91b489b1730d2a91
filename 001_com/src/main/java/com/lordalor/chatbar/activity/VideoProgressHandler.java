/*
 * Updates the playback screen from messages: 0 is a one-second ticker for play time and load
 * percentage, 1 and 3 start playback when the buffer or the whole file is ready, 2 retries a
 * failed play from the local file, 10 refreshes the load text and 4 shows a load failure. Download
 * progress comes from the readSize and fileLength fields that VideoDownloadRunnable writes.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.R;

/**
 * 视频进度处理器
 *
 */
final class VideoProgressHandler extends Handler {
	final FFmpegPreviewActivity activity;
	
	VideoProgressHandler(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages that arrive once videoView is null are dropped.
		if (activity.videoView == null) {
			return;
		}

		switch (msg.what) {
			case 0 : {// 显示时间
				if (activity.videoView.isPlaying()) {
					activity.playFailed = false;
					// A user pause seen while playing pauses the view and returns before the
					// reschedule, so the ticker stops.
					if (activity.userPaused) {
						activity.showController();
						activity.videoView.pause();
						activity.playButton.setImageResource(R.drawable.video_btn_down);
						return;
					}
					activity.currentPosition = activity.videoView.getCurrentPosition();
					int total = activity.videoView.getDuration();
					// A zero duration becomes 1 to avoid division by zero; 30000 ms of 120000
					// gives 25, and anything under 1 shows 0.
					if (total == 0) {
						total = 1;
					}
					double per = activity.currentPosition * 100.0 / total * 1.0;
					if (per < 1.0) {
						per = 0.0;
					}
					activity.seekBar.setProgress((int) (per));
					activity.timeText.setText(activity.getPlayTimeText());
				}
				// With readSize 512000 and fileLength 2048000 this shows 25%; a length of zero or
				// less shows 100%.
				double per = activity.fileLength > 0 ? 100.0 * activity.readSize / activity.fileLength * 1.0 : 100.0;
				activity.loadProgressText.setText(String.format("加载(%.0f%%)", per));
				activity.handler.sendEmptyMessageDelayed(0, 1000);
			} break;
			
			case 1 : {// 缓存准备好了
				LogUtils.d("缓存准备");
				activity.onCacheReady();
				if (!activity.videoView.isPlaying() && !activity.stopped) {
					if (activity.userPaused) {
						activity.playButton.setImageResource(R.drawable.video_btn_down);
						if (activity.loadingDialog != null) {
							activity.loadingDialog.close();
						}
						return;
					}
					activity.startPlay();
				}
			} break;
			
			case 10 : {// 更新加载提示
				double per = activity.fileLength > 0 ? 100.0 * activity.readSize / activity.fileLength * 1.0 : 100.0;
				final String loadingText = String.format("加载(%.0f%%)", per);
				activity.loadProgressText.setText(loadingText);
				if (activity.loadingDialog != null) {
					activity.loadingDialog.setMessage(loadingText);
				}
			} break;
			
			case 2 : {// 缓存有修改
				LogUtils.d("缓存修改");
				// A retry happens only after a failed play while the player is idle, so repeated
				// code 2 messages don't restart a playing video.
				if (!activity.videoView.isPlaying() && activity.playFailed && !activity.stopped) {
					activity.videoView.setVideoPath(activity.localVideoPath);
					activity.videoView.start();
					activity.playFailed = false;
				}
			} break;
			
			case 3 : {// 缓存全部完毕
				LogUtils.d("缓存结束");
				if (!activity.videoView.isPlaying() && !activity.stopped) {
					if (activity.userPaused) {
						activity.playButton.setImageResource(R.drawable.video_btn_down);
						if (activity.loadingDialog != null) {
							activity.loadingDialog.close();
						}
						return;
					}
					activity.videoView.setVideoPath(activity.localVideoPath);
					activity.videoView.start();
					activity.playFailed = false;
				}
			} break;
			
			case 4 : {// 加载失败提示
				if (!activity.videoView.isPlaying()) {
					activity.loadingDialog.setMessage("加载视频失败,请检查网络和存储卡");
					activity.loadingDialog.setFailed(true);
				}
			} break;
		}
	}
}
