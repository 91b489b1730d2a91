/*
 * Runs on the UI thread after a download completes. It closes the progress dialog, shows the image
 * with a one-view hint, and passes the file at localPath to playVideo as a file URI.
 */
package com.lordalor.chatbar.activity;

import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * 下载完成时采取的动作
 * 
 */
final class DownloadSuccessTask implements Runnable {
	final DownloadCallback callback;

	DownloadSuccessTask(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.activity.progressDialog.dismiss();
		this.callback.activity.imageView.setVisibility(View.VISIBLE);
		this.callback.activity.hintText.setVisibility(View.VISIBLE);
		this.callback.activity.hintText.setText("内容获取成功,仅有一次查看机会");
		this.callback.activity.playVideo(Uri.fromFile(new File(
				this.callback.activity.localPath)));
	}
}
