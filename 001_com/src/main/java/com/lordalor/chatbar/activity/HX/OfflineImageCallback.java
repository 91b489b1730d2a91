/*
 * Receives the image download callbacks for ShowBigImage and moves each onto the UI thread.
 * Progress goes to the dialog text, success to decoding and display, and errors to the default
 * image.
 */
package com.lordalor.chatbar.activity.HX;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

final class OfflineImageCallback implements CloudOperationCallback {
	final ShowBigImage activity;

	OfflineImageCallback(ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String msg) {
		Log.e("###", "offline file transfer error:" + msg);
		// On error, any partial file at localPath is deleted before the UI is updated.
		File file = new File(activity.localPath);
		if (file.exists()) {
			file.delete();
		}
		activity.runOnUiThread(new ImageErrorRunnable(this));
	}

	@Override
	public void onProgress(final int progress) {
		Log.d("ease", "Progress: " + progress);
		activity.runOnUiThread(new ImageProgressRunnable(this, progress));
	}

	@Override
	public void onSuccess(String url) {
		activity.runOnUiThread(new ImageDecodeRunnable(this));
	}
}
