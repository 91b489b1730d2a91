package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

/** Shows the resend countdown of SecuritycodeActivity: what 1 is a tick, 2 ends it and enables resend again. */
final class CountdownHandler2 extends Handler {
	final SecuritycodeActivity activity;

	CountdownHandler2(SecuritycodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.timerText.setText(String.valueOf(msg.arg1));
		if (msg.what == 2) {
			activity.resendButton.setEnabled(true);
		}
	}
}
