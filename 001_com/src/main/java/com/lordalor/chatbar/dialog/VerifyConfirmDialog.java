/*
 * Confirms the number before a code is sent: the positive button closes this dialog and calls
 * PhoneUpdateDialog.sendCode, and the negative button only returns true.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;

final class VerifyConfirmDialog extends ConfirmDialog {
	final PhoneUpdateDialog dialog;

	VerifyConfirmDialog(PhoneUpdateDialog dialog, Context context,
			CharSequence message) {
		super(context, message);
		this.dialog = dialog;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog confirmDialog) {
		confirmDialog.dismiss();
		this.dialog.sendCode();
		return false;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog confirmDialog) {
		return true;
	}
}
