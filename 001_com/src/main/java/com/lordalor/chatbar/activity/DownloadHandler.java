/*
 * Runs downloads on the looper it is given: a message with what 0x64 carrying a
 * MediaPlayerDialog.TaskMessage is passed to a FileDownloader, which reports progress and results
 * to the second handler. cancel sets the paused flag on the task being downloaded, which the read
 * loop checks, and drops any queued 0x64 messages.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class DownloadHandler extends Handler{
	private Message pendingMessage;
	private FileDownloader downloader;

	public DownloadHandler(Looper looper, Handler handler) {
		super(looper);
		this.downloader = new FileDownloader(handler);
	}

	/**
	 * pendingMessage is non-null only while handleMessage is inside download, so only that running
	 * task gets paused; tasks still queued are removed without being touched.
	 */
	public final void cancel() {
		if (this.pendingMessage != null && (this.pendingMessage.obj instanceof MediaPlayerDialog.TaskMessage)) {
			((MediaPlayerDialog.TaskMessage) this.pendingMessage.obj).paused = true;
		}
		this.pendingMessage = null;
		removeMessages(0x64);
	}

	@Override // android.os.Handler
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0x64:
			// Stored before the blocking download call so that cancel can reach this task while it
			// runs.
			this.pendingMessage = message;
			MediaPlayerDialog.TaskMessage taskMessage = (MediaPlayerDialog.TaskMessage) message.obj;
			com.lidroid.xutils.util.LogUtils.d("WorkHandlerThread start mUrl=" + taskMessage.url);
			this.downloader.download(taskMessage);
			this.pendingMessage = null;
			com.lidroid.xutils.util.LogUtils.d("WorkHandlerThread end   mUrl=" + taskMessage.url);
			return;
		default:
			return;
		}
	}
}
