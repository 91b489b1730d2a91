/*
 * Applies countdown messages to the register screen. What 1 shows the seconds left and blocks
 * resending. What 2 shows the reset value, re-enables the resend control in gray and allows
 * resending. What 272 clears the code field, shows a resend toast and restarts the countdown.
 */
package com.lordalor.chatbar.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

final class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// The time extra is unboxed from Bundle.get, so it must be an Integer, as
			// CountdownTask puts it.
			int time = (Integer) msg.getData().get("time");
			activity.countdownView.setText(String.valueOf(time));
			activity.canResend = false;
			break;
		case 2:
			time = (Integer) msg.getData().get("time");
			activity.countdownView.setText(String.valueOf(time));
			activity.resendContainer.setEnabled(true);
			activity.resendView.setText("获取");
			activity.resendView.setTextColor(activity.getResources().getColor(
					R.color.gray));
			activity.countdownView.setTextColor(activity.getResources()
					.getColor(R.color.gray));
			activity.canResend = true;
			break;
		case 272:
			activity.securityCodeEdit.setText("");
			ToastUtils.showToast(activity.getApplicationContext(), "正在重新发送，请稍等...", Toast.LENGTH_LONG);
			activity.startCountdown();
		}
	}
}
