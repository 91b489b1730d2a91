package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class BindWechatPaySubmitDialog extends ConfirmDialog {
	final BindWechatPayActivity activity;

	BindWechatPaySubmitDialog(BindWechatPayActivity paramBindWechatPayActivity,
			Context paramContext, CharSequence paramCharSequence) {
		super(paramContext, paramCharSequence);
		this.activity = paramBindWechatPayActivity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog paramConfirmDialog) {
		paramConfirmDialog.dismiss();
		return false;
	}

	/**
	 * Sets the account as default before dismissing. The negative button only dismisses.
	 */
	@Override
	public boolean onPositiveClick(ConfirmDialog paramConfirmDialog) {
		BindWechatPayActivity.setDefaultPurse(this.activity);
		paramConfirmDialog.dismiss();
		return false;
	}
}
