/*
 * After a successful download, hands activity.localFile to FileUtils.openFile on the UI thread,
 * then finishes ShowNormalFileActivity.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.util.FileUtils;

final class OpenFileRunnable implements Runnable {
	final FileDownloadCallback owner;

	OpenFileRunnable(FileDownloadCallback fileDownloadCallback) {
		owner = fileDownloadCallback;
	}

	@Override
	public void run() {
		FileUtils.openFile(owner.owner.activity.localFile,
				owner.owner.activity);
		owner.owner.activity.finish();
	}
}
