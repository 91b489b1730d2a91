/*
 * Runs on the UI thread after a failed image download: it closes the progress dialog and shows the
 * default image.
 */
package com.lordalor.chatbar.activity.HX;

final class ImageErrorRunnable implements Runnable {
	final OfflineImageCallback owner;

	ImageErrorRunnable(OfflineImageCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.progressDialog.dismiss();
		owner.activity.photoView.setImageResource(owner.activity.default_res);
	}
}
