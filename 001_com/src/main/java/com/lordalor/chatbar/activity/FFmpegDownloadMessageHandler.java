/*
 * Turns download result messages into short toasts: what 0 reports success, 1 that the file
 * already exists and -1 failure; any other code shows nothing.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 下载用的消息处理器
 *
 */
final class FFmpegDownloadMessageHandler extends Handler {
	final FFmpegPreviewActivity activity;
	
	FFmpegDownloadMessageHandler(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Toast.makeText(activity, "下载成功！", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1) {
			Toast.makeText(activity, "已有文件！", Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
