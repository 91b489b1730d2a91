/*
 * Shows a short fixed success toast through the listener's activity context. It is posted by
 * ShareChatroomPlatformListener.onComplete.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class ShareSuccessToastRunnable implements Runnable {
	final ShareChatroomPlatformListener listener;

	ShareSuccessToastRunnable(ShareChatroomPlatformListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		ToastUtils.showToast(listener.activity.context, "分享成功",
				Toast.LENGTH_SHORT);
	}
}
