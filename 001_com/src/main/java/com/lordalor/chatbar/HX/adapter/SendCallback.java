/*
 * Receives the SDK's send result for a message row and hands it to the UI thread, where the row's
 * progress bar is hidden.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;

final class SendCallback implements EMCallBack {
	final MessageAdapter adapter;
	private final InviteLayoutHolder holder;

	SendCallback(final MessageAdapter adapter, InviteLayoutHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onError(int code, String error) {
		// SDK callbacks may come off the main thread, so view updates are posted through
		// runOnUiThread.
		adapter.activity.runOnUiThread(new SendErrorRunnable(this, holder));
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new SendSuccessRunnable(this, holder));
	}
}
