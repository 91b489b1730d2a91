/*
 * Runs on the UI thread after a successful send. It hides the row's progress bar and redraws the
 * whole list.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class SendSuccessRunnable implements Runnable {
	final SendCallback callback;
	private final InviteLayoutHolder holder;

	SendSuccessRunnable(SendCallback callback, InviteLayoutHolder holder) {
		super();
		this.callback = callback;
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.progressBar.setVisibility(View.INVISIBLE);
		// Goes through the callback to reach the adapter, so the list rebuilds its rows.
		callback.adapter.notifyDataSetChanged();
	}
}
