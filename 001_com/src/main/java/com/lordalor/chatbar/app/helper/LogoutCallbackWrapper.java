/*
 * Forwards the SDK's logout error, progress and success events to the caller's callback, and drops
 * each event when that callback is null.
 */
package com.lordalor.chatbar.app.helper;

import com.easemob.EMCallBack;

final class LogoutCallbackWrapper implements EMCallBack {
	private final EMCallBack callback;
	final ChatSdkHelper outer;

	LogoutCallbackWrapper(ChatSdkHelper outer, EMCallBack callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public final void onError(int code, String message) {
		if (this.callback != null)
			this.callback.onError(code, message);
	}

	@Override
	public final void onProgress(int progress, String status) {
		if (this.callback != null)
			this.callback.onProgress(progress, status);
	}

	@Override
	public final void onSuccess() {
		if (this.callback != null) {
			this.callback.onSuccess();
		}
	}
}
