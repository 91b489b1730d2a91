/*
 * Updates the progress dialog text with the percentage captured at construction; for example,
 * progress 45 shows "下载内容: 45%".
 */
package com.lordalor.chatbar.activity;

/**
 * 下载过程中采取的动作
 * 
 */
final class DownloadProgressTask implements Runnable {
	final DownloadCallback callback;
	private final int progress;

	DownloadProgressTask(DownloadCallback downloadCallback, int progress) {
		callback = downloadCallback;
		this.progress = progress;
	}

	@Override
	public final void run() {
		callback.activity.progressDialog.setMessage("下载内容: " + progress + "%");
	}
}
