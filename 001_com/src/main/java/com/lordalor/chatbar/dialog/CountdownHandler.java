/*
 * Applies countdown ticks to PhoneUpdateDialog's views on the handler's thread, because
 * CountdownTask runs on a Timer thread.
 */
package com.lordalor.chatbar.dialog;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.R;

final class CountdownHandler extends Handler {
	final PhoneUpdateDialog dialog;

	CountdownHandler(PhoneUpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Tick: show the seconds left and block resending.
		case 1:
			int remain = (Integer) msg.getData().get("time");
			dialog.timeView.setText(remain + "");
			dialog.canResend = false;
			break;
		// End: show the reset count, re-enable the resend controls with the default label in
		// white, and allow resending again.
		case 2:
			remain = (Integer) msg.getData().get("time");
			dialog.timeView.setText(remain + "");
			dialog.resendView.setEnabled(true);
			dialog.resendView.setText("获取");
			dialog.resendLayout.setEnabled(true);
			dialog.resendView.setTextColor(dialog.context.getResources()
					.getColor(R.color.white));
			dialog.timeView.setTextColor(dialog.context.getResources()
					.getColor(R.color.white));
			dialog.canResend = true;
			break;
		}
	}
}
