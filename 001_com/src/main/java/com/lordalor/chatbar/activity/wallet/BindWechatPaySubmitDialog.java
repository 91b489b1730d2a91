/*
 * Confirmation dialog on the WeChat binding screen. Confirming calls the activity's static
 * setDefaultPurse with the owning activity, and cancelling only dismisses.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class BindWechatPaySubmitDialog extends ConfirmDialog {
	/**
	 * The screen that setDefaultPurse acts on.
	 */
	final BindWechatPayActivity activity;

	BindWechatPaySubmitDialog(BindWechatPayActivity activity,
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
	 * Sets the account as default before dismissing. The negative button only dismisses.
	 */
	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		BindWechatPayActivity.setDefaultPurse(this.activity);
		dialog.dismiss();
		return false;
	}
}
