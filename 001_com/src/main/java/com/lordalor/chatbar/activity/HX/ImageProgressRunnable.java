/*
 * Shows one download percentage from OfflineImageCallback as the progress dialog's message, on the
 * UI thread.
 */
package com.lordalor.chatbar.activity.HX;

final class ImageProgressRunnable implements Runnable {
	final OfflineImageCallback owner;
	private final int progress;

	ImageProgressRunnable(OfflineImageCallback owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	public void run() {
		owner.activity.progressDialog.setMessage("下载内容: " + progress + "%");
	}
}
