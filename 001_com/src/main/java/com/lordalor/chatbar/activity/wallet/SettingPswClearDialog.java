package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class SettingPswClearDialog extends ConfirmDialog {
	final SettingPswInsureActivity activity;

	SettingPswClearDialog(SettingPswInsureActivity paramSettingPswInsureActivity,
			Context paramContext, CharSequence paramCharSequence) {
		super(paramContext, paramCharSequence);
		this.activity = paramSettingPswInsureActivity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog paramConfirmDialog) {
		paramConfirmDialog.dismiss();
		return false;
	}

	/**
	 * Submits the security questions before dismissing. The negative button only dismisses.
	 */
	@Override
	public boolean onPositiveClick(ConfirmDialog paramConfirmDialog) {
		SettingPswInsureActivity.submitSecurity(this.activity);
		paramConfirmDialog.dismiss();
		return false;
	}
}
