/*
 * Counts down the dialog's seconds once per timer run and reports each value to the dialog's
 * handler.
 */
package com.lordalor.chatbar.dialog;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final PhoneUpdateDialog dialog;

	CountdownTask(PhoneUpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		dialog.countdown -= 1;
		if (dialog.countdown > 0) {
			Message msg = this.dialog.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("time", this.dialog.countdown);
			msg.setData(bundle);
			msg.what = 1;
			this.dialog.handler.sendMessage(msg);
		} else {
			dialog.countdown = 60;
			Message msg = this.dialog.handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("time", this.dialog.countdown);
			msg.setData(bundle);
			msg.what = 2;
			this.dialog.handler.sendMessage(msg);
			this.cancel();
		}
	}
}
