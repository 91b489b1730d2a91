/*
 * Receives ShareSDK share results for ShareChatroomItemsActivity. It posts a success or error
 * toast runnable through runOnUiThread, so the toast runs on the UI thread whichever thread calls
 * back. A cancel is ignored.
 */
package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareChatroomPlatformListener implements PlatformActionListener {
	final ShareChatroomItemsActivity activity;

	ShareChatroomPlatformListener(ShareChatroomItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Platform platform, int action, Throwable throwable) {
		activity.runOnUiThread(new ShareErrorToastRunnable(this, throwable));
	}

	@Override
	public final void onComplete(Platform platform, int action,
			HashMap<String, Object> hashMap) {
		activity.runOnUiThread(new ShareSuccessToastRunnable(this));
	}

	@Override
	public final void onCancel(Platform platform, int action) {
	}
}
