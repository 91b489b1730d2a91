/*
 * Carries one progress value from the download callback to the UI thread and sets it on the file
 * viewer's progress bar.
 */
package com.lordalor.chatbar.activity.HX;

final class FileProgressRunnable implements Runnable {
	final FileDownloadCallback owner;
	private final int progress;

	FileProgressRunnable(FileDownloadCallback owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void run() {
		owner.owner.activity.progressBar.setProgress(progress);
	}
}
