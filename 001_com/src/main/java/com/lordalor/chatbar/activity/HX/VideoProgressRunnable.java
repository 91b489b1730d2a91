/*
 * Moves one progress value from the video download callback onto ShowVideoActivity's progress bar,
 * on the UI thread.
 */
package com.lordalor.chatbar.activity.HX;

final class VideoProgressRunnable implements Runnable {
	final VideoDownloadCallback owner;
	private final int progress;

	VideoProgressRunnable(VideoDownloadCallback owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	public void run() {
		owner.activity.progressBar.setProgress(progress);
	}
}
