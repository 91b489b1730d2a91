/*
 * Hides the row's progress bar after a send fails. Nothing else on the row changes.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class SendErrorRunnable implements Runnable {
	final SendCallback callback;
	private final InviteLayoutHolder holder;

	SendErrorRunnable(SendCallback callback, InviteLayoutHolder holder) {
		super();
		this.callback = callback;
		this.holder = holder;
	}

	@Override
	public void run() {
		// INVISIBLE keeps the bar's space in the layout, unlike GONE.
		holder.progressBar.setVisibility(View.INVISIBLE);
	}
}
