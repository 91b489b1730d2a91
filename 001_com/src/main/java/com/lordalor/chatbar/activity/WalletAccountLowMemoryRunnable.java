/*
 * Runnable that shows a long toast warning that memory may be short, followed by the message it
 * was built with.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

class WalletAccountLowMemoryRunnable implements Runnable {

	final WalletAccountActivity activity;
	WalletAccountLowMemoryRunnable(WalletAccountActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	private final String message;
	@Override
	public void run() {
		Toast.makeText(activity, "您的内存可能不够用哦~" + message, Toast.LENGTH_LONG).show();
	}
}
