/*
 * Handles preload messages for the media player dialog, keyed by msg.what: 1 ready, 2 progress, 3
 * finished, 4 failed, 0 downloading. Only the ready and failed codes can start playback, and only
 * when the dialog is not busy and the task is not paused.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.activity.MediaPlayerDialog.TaskMessage;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class MediaPlayerHandler extends Handler {
	final MediaPlayerDialog dialog;

	MediaPlayerHandler(MediaPlayerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 1:// 预加载完成，可以播放
				LogUtils.d("缓存准备好了");
				// busy is true while the recorder reports progress 2, so playback does not start
				// then.
				if (!dialog.busy) {

					TaskMessage taskMessage = (TaskMessage) msg.obj;
					if (!taskMessage.paused) {
						dialog.playFile(taskMessage.localPath);
					}
				}
				break;
			case 2:// 预加载进度
				LogUtils.d("缓存修改");
				break;
			case 3:// 预加载完成
				LogUtils.d("缓存结束");
				break;
			case 4:// 预加载失败
				if (!dialog.busy && msg.obj instanceof TaskMessage) {

					TaskMessage taskMessage = (TaskMessage) msg.obj;
					if (!taskMessage.paused) {

						File cacheFile = new File(taskMessage.localPath);
						// On failure, a cached file that exists and is over 10 bytes is still
						// played. The break leaves the switch and skips the toast.
						if (cacheFile.exists() && cacheFile.length() > 10) {
							dialog.playFile(taskMessage.localPath);
							break;
						}
					}
				}

				// The duration 0 equals Toast.LENGTH_SHORT.
				ToastUtils.showToast(
						dialog.context, "加载失败,请检查网络和存储卡", 0
				);
				break;
			case 0:
				LogUtils.d("downloading=" + msg.arg1);
				break;
			default:
				break;
		}
	}
}
