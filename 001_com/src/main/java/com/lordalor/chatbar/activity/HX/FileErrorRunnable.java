/*
 * Runs on the UI thread after a failed file download. It removes any partial local file, shows the
 * error text in a toast and closes the viewer.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

final class FileErrorRunnable implements Runnable {
	final FileDownloadCallback owner;
	private final String message;

	FileErrorRunnable(FileDownloadCallback owner, String msg) {
		this.owner = owner;
		message = msg;
	}

	@Override
	public void run() {
		if ((owner.owner.activity.localFile != null)
				&& (owner.owner.activity.localFile.exists())) {
			owner.owner.activity.localFile.delete();
		}
		Toast.makeText(owner.owner.activity, "下载文件失败: " + message,
				Toast.LENGTH_SHORT).show();
		owner.owner.activity.finish();
	}
}
