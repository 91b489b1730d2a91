/*
 * Shows the share error's localized message as a short toast, using the activity's context reached
 * through the listener. It is posted by ShareChatroomPlatformListener.onError.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class ShareErrorToastRunnable implements Runnable {
	final ShareChatroomPlatformListener listener;
	private final Throwable throwable;

	ShareErrorToastRunnable(ShareChatroomPlatformListener listener,
			Throwable throwable) {
		this.listener = listener;
		this.throwable = throwable;
	}

	@Override
	public final void run() {
		ToastUtils.showToast(listener.activity.context,
				throwable.getLocalizedMessage(), Toast.LENGTH_SHORT);
	}
}
