/*
 * A task that does nothing, which the video download error path posts to the UI thread.
 */
package com.lordalor.chatbar.activity.HX;

final class EmptyRunnable implements Runnable {
	final VideoDownloadCallback owner;

	EmptyRunnable(VideoDownloadCallback vdc) {
		owner = vdc;
	}

	public void run() {
	}
}
