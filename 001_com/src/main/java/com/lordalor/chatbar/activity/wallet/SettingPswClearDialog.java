/*
 * Confirmation dialog on the security-question screen. Confirming runs
 * SettingPswInsureActivity.submitSecurity on the owning activity, and both buttons dismiss and
 * return false.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class SettingPswClearDialog extends ConfirmDialog {
	final SettingPswInsureActivity activity;

	SettingPswClearDialog(SettingPswInsureActivity activity,
			Context context, CharSequence text) {
		super(context, text);
		this.activity = activity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		dialog.dismiss();
		return false;
	}

	/**
	 * Submits the security questions before dismissing. The negative button only dismisses.
	 */
	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		SettingPswInsureActivity.submitSecurity(this.activity);
		dialog.dismiss();
		return false;
	}
}
