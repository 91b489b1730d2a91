/*
 * Seek bar listener that seeks the video when the user drags and keeps the controls visible during
 * the drag.
 */
package com.lordalor.chatbar.activity;

import android.widget.SeekBar;

final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FFmpegPreviewActivity activity;
	
	VideoSeekBarListener(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 拖动条进度改变的时候调用
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is a percentage, so a duration of 200000 ms at 40 seeks to 80000 ms;
		// programmatic updates are ignored.
		if (fromUser) {
			// 计算进度条对应的视频位置
			int playPosition = (activity.videoView.getDuration() * progress) / 100;
			// 更新视频的位置
			activity.videoView.seekTo(playPosition);
		}
	}
	
	/**
	 * 拖动条开始拖动的时候调用
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.handler.removeCallbacks(activity.hideControlsRunnable);
	}
	
	/**
	 * 拖动条停止拖动的时候调用
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Restarts the five-second auto-hide that the start of the drag cancelled.
		activity.handler.postDelayed(activity.hideControlsRunnable, 5000);
	}
}
