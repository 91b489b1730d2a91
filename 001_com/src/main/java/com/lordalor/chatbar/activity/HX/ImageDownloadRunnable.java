/*
 * Downloads a remote image into ShowBigImage's localPath with the chat config's app key and the
 * given headers, reporting through the callback passed in. The manager, URL, headers and callback
 * are fixed at construction. localPath is read from the activity only when run starts, so it must
 * be set before the task runs.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class ImageDownloadRunnable implements Runnable {
	final ShowBigImage activity;
	private final HttpFileManager fileManager;
	private final String url;
	private final Map headers;
	private final CloudOperationCallback callback;

	ImageDownloadRunnable(ShowBigImage activity, HttpFileManager httpFileMgr,
			String remoteUrl, Map headers,
			CloudOperationCallback cloudOperationCallback) {
		this.activity = activity;
		this.fileManager = httpFileMgr;
		this.url = remoteUrl;
		this.headers = headers;
		this.callback = cloudOperationCallback;
	}

	public void run() {
		fileManager.downloadFile(url, activity.localPath,
				EMChatConfig.getInstance().APPKEY, headers, callback);
	}
}
