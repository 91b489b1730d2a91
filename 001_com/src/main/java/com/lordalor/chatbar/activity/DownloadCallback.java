/*
 * Receives download events from the Easemob cloud file API and forwards each one to the
 * burn-after-reading activity's UI thread through runOnUiThread.
 */
package com.lordalor.chatbar.activity;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

/**
 * 下载的回调方法
 * 
 */
final class DownloadCallback implements CloudOperationCallback {
	final BurnAfterReadingActivity activity;

	DownloadCallback(BurnAfterReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(String e) {
		Log.e("###", "offline file transfer error:" + e);
		// On error, any partly written file at localPath is deleted before the UI is told, so no
		// incomplete file remains at that path.
		File file = new File(this.activity.localPath);
		if (file.exists()) {
			file.delete();
		}
		// 告诉主线程，没有下载完成
		this.activity.runOnUiThread(new DownloadErrorTask(this));
	}

	@Override
	public final void onProgress(int progress) {
		// Progress is logged here and then shown as a percentage by DownloadProgressTask.
		Log.d("ease", "video progress:" + progress);
		// 告诉主线程，下载到了什么程度
		this.activity.runOnUiThread(new DownloadProgressTask(this, progress));
	}

	@Override
	public final void onSuccess(String result) {
		// 告诉主线程，下载完成
		this.activity.runOnUiThread(new DownloadSuccessTask(this));
	}
}
