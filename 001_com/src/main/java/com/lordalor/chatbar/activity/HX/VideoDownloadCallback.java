/*
 * Receives the video download callbacks for ShowVideoActivity and posts UI work to its UI thread:
 * progress goes to the bar and success goes to playback. On error the partial file at localPath is
 * deleted and only EmptyRunnable is posted, so the screen stays as it is.
 */
package com.lordalor.chatbar.activity.HX;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

final class VideoDownloadCallback implements CloudOperationCallback {
	final ShowVideoActivity activity;

	VideoDownloadCallback(ShowVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String msg) {
		Log.e("###", "offline file transfer error:" + msg);
		File file = new File(activity.localPath);
		if (file.exists()) {
			file.delete();
		}
		activity.runOnUiThread(new EmptyRunnable(this));
	}

	@Override
	public void onProgress(int progress) {
		Log.d("ease", "video progress:" + progress);
		activity.runOnUiThread(new VideoProgressRunnable(this, progress));

	}

	@Override
	public void onSuccess(String url) {
		activity.runOnUiThread(new PlayVideoRunnable(this));
	}

}
