/*
 * Posts empty message 1 to SendGiftDialog's handler on each run, from the Timer thread.
 */
package com.lordalor.chatbar.dialog;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	final SendGiftDialog dialog;

	RefreshTask(SendGiftDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		dialog.handler.sendEmptyMessage(1);
	}
}
