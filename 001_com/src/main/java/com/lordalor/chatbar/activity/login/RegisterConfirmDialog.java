/*
 * Confirm dialog whose positive button dismisses it, asks RegisterActivity to request an SMS code
 * and opens an input dialog whose listener fills the security-code field. The negative button only
 * returns true.
 */
package com.lordalor.chatbar.activity.login;

import android.content.Context;

import com.lordalor.chatbar.util.InputDialogUtil;

final class RegisterConfirmDialog extends
		com.lordalor.chatbar.dialog.ConfirmDialog {
	final RegisterActivity activity;

	RegisterConfirmDialog(RegisterActivity activity, Context context,
			CharSequence message) {
		super(context, message);
		this.activity = activity;
	}

	@Override
	public boolean onPositiveClick(
			com.lordalor.chatbar.dialog.ConfirmDialog dialog) {
		dialog.dismiss();
		activity.requestSmsCode();
		InputDialogUtil.showInputDialog(activity,
				new InputTextListener(this));
		return false;
	}

	@Override
	public boolean onNegativeClick(
			com.lordalor.chatbar.dialog.ConfirmDialog dialog) {
		return true;
	}
}
