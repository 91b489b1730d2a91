/*
 * Downloads a remote video into ShowVideoActivity's localPath with the chat config's app key and
 * the given headers, reporting through the callback passed in. The manager, URL, headers and
 * callback are fixed at construction, but localPath is read only when run starts.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class VideoDownloadRunnable implements Runnable {
	final ShowVideoActivity activity;
	private final HttpFileManager fileManager;
	private final String url;
	private final Map headers;
	private final CloudOperationCallback callback;

	VideoDownloadRunnable(ShowVideoActivity activity,
			HttpFileManager httpFileMgr, String remoteUrl,
			Map headers,
			CloudOperationCallback cloudOperationCallback) {
		this.activity = activity;
		this.fileManager = httpFileMgr;
		this.url = remoteUrl;
		this.headers = headers;
		this.callback = cloudOperationCallback;
	}

	@Override
	public void run() {
		fileManager.downloadFile(url, activity.localPath,
				EMChatConfig.getInstance().APPKEY, headers, callback);
	}
}
