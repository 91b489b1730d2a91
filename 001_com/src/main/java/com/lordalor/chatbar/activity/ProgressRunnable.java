/*
 * Hides the crop screen controls; SeekBarListener posts it five seconds after a drag ends.
 */
package com.lordalor.chatbar.activity;

final class ProgressRunnable implements Runnable {

	private final VideoCropActivity activity;

	ProgressRunnable(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hideControls();
	}

}
