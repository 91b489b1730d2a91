/*
 * Downloads the burn-after-reading file from fileUrl into the activity's localPath with
 * HttpFileManager, passing the chat app key and the given request params. Progress, success and
 * errors are reported to the supplied callback.
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

/**
 * 下载阅后即焚的文件
 * 
 */
final class DownloadRunnable implements Runnable {
	final BurnAfterReadingActivity activity;
	private final HttpFileManager fileManager;
	private final String fileUrl;
	private final Map params;
	private final CloudOperationCallback callback;

	DownloadRunnable(BurnAfterReadingActivity activity,
			HttpFileManager fileManager, String fileUrl, Map map,
			CloudOperationCallback downloadCallback) {
		this.activity = activity;
		this.fileManager = fileManager;
		this.fileUrl = fileUrl;
		this.params = map;
		this.callback = downloadCallback;
	}

	@Override
	public final void run() {
		// Exceptions thrown by the download call itself are swallowed, so outcomes reach the
		// activity only through the callback.
		try {
			this.fileManager.downloadFile(this.fileUrl,
					this.activity.localPath,
					EMChatConfig.getInstance().APPKEY, this.params,
					this.callback);
		} catch (Exception e) {
		}
	}
}
