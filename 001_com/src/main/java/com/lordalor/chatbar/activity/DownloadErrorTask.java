/*
 * Runs on the UI thread after a failed download and only dismisses the activity's progress dialog.
 */
package com.lordalor.chatbar.activity;

/**
 * 下载错误时采取的动作
 * 
 */
final class DownloadErrorTask implements Runnable {
	final DownloadCallback callback;

	DownloadErrorTask(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.activity.progressDialog.dismiss();
	}
}
