/*
 * Main-thread handler that applies UI changes requested by other classes. Message 279 starts the
 * avatar upload and profile submit. Message 1 shows a countdown value and blocks resending, 2
 * restores the resend button, and 272 clears the code field and restarts the resend timer.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * <p>
 * The UI changing handler.
 * </p>
 * 
 */
final class PerfectInfoHandler extends Handler {

	/**
	 * <p>
	 * Constructor of <code>PerfectInfoHandler</code>.
	 * </p>
	 */
	PerfectInfoHandler(UserPerfectinformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// RegisterResponseHandler posts this 500 ms after a successful register reply. It submits
		// with the activity's mobile and the current birthday, character and signature texts.
		case 279:
			activity.uploadFaceAndSubmit(activity.mobile, activity.birthdayButton.getText().toString(), activity.characterButton.getText().toString(), activity.signatureEdit.getText().toString());
			break;
		case 1:
			Bundle data = msg.getData();
			int countdownTime = (Integer) data.get("time");
			activity.timeText.setText(countdownTime + "");

			activity.canSendCode = false;
			break;
		// End of the countdown: PerfectInfoCountdownTask sends the reset value 60 here, and the
		// resend button becomes clickable again.
		case 2:
			Bundle endData = msg.getData();
			int wait = (Integer) endData.get("time");

			activity.timeText.setText(wait + "");
			activity.resendContainer.setClickable(true);
			activity.resendText.setText("获取");
			activity.resendText.setTextColor(activity.getResources().getColor(R.color.white));
			activity.timeText.setTextColor(activity.getResources().getColor(R.color.white));
			activity.canSendCode = true;

			break;
		case 272:
			activity.verifyEdit.setText("");
			ToastUtils.showToast(activity.getApplicationContext(), "正在重新发送，请稍等...", Toast.LENGTH_LONG);
			activity.startResendTimer();
			break;
		}
	}

	/**
	 * Activity.
	 */
	final UserPerfectinformationActivity activity;
}
