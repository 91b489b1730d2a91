/*
 * Downloads the file behind a file message from its remote URL to its local URL, for
 * ShowNormalFileActivity. Body and headers are fixed at construction, and run builds a file
 * manager from the chat config's storage URL.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class FileDownloadRunnable implements Runnable {
	final ShowNormalFileActivity activity;
	private final FileMessageBody body;
	private final Map headers;

	FileDownloadRunnable(ShowNormalFileActivity activity, FileMessageBody body,
			Map headers) {
		this.activity = activity;
		this.body = body;
		this.headers = headers;
	}

	@Override
	public void run() {
		HttpFileManager httpFileMgr = new HttpFileManager(activity,
				EMChatConfig.getInstance().getStorageUrl());
		// Progress, success and error all come back through a new FileDownloadCallback, which
		// reaches the activity through this runnable.
		httpFileMgr.downloadFile(body.getRemoteUrl(), body.getLocalUrl(),
				EMChatConfig.getInstance().APPKEY, headers,
				new FileDownloadCallback(this));
	}
}
