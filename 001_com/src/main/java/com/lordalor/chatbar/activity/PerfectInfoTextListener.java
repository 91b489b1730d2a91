package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.util.SmsCodeListener;

/**
 * <p>
 * The text listener for automatically filling verification code.
 * </p>
 * 
 */
final class PerfectInfoTextListener implements SmsCodeListener {

	/**
	 * <p>
	 * Constructor of <code>PerfectInfoTextListener</code>.
	 * </p>
	 */
	PerfectInfoTextListener(UserPerfectinformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeReceived(String code) {
		// The received code replaces whatever is already in the verification field.
		activity.verifyEdit.setText(code);
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;
}
