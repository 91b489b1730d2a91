/*
 * Posts each download callback for the file viewer onto the activity's UI thread. Success opens
 * the file, an error cleans up and closes the screen, and progress moves the bar.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.cloud.CloudOperationCallback;

final class FileDownloadCallback implements CloudOperationCallback {
	final FileDownloadRunnable owner;

	FileDownloadCallback(FileDownloadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String url) {
		owner.activity.runOnUiThread(new OpenFileRunnable(this));
	}

	@Override
	public void onError(String message) {
		owner.activity.runOnUiThread(new FileErrorRunnable(this, message));
	}

	@Override
	public void onProgress(final int progress) {
		owner.activity
				.runOnUiThread(new FileProgressRunnable(this, progress));
	}
}
