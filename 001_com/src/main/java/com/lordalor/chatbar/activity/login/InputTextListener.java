/*
 * Puts a received SMS code into the register activity's security-code field, reaching the activity
 * through the confirm dialog that created this listener.
 */
package com.lordalor.chatbar.activity.login;

import com.lordalor.chatbar.util.SmsCodeListener;

final class InputTextListener implements SmsCodeListener {
	final RegisterConfirmDialog dialog;

	InputTextListener(RegisterConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCodeReceived(String code) {
		dialog.activity.securityCodeEdit.setText(code);
	}
}
