/*
 * Task that hides the top and bottom bars through hideController; VideoSeekBarListener posts it
 * with a delay and cancels it.
 */
package com.lordalor.chatbar.activity;

/**
 * 隐藏topbar ， bottombar的任务
 *
 */
final class HideControlsRunnable implements Runnable {
	final FFmpegPreviewActivity activity;
	
	HideControlsRunnable(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.hideController();
	}
}
