/*
 * Confirmation dialog on the wallet home screen. Confirming dismisses it and opens a
 * WithdrawPasswordDialog for the activity's currentUser, with a WalletCallback built from this
 * dialog as its listener. currentUser should already be loaded at that point. Cancelling only
 * dismisses.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.dialog.WithdrawPasswordDialog;

final class WalletHomeBindDialog extends ConfirmDialog {
	final WalletHomeActivity activity;

	WalletHomeBindDialog(WalletHomeActivity activity,
			Context context, CharSequence text) {
		super(context, text);
		this.activity = activity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		dialog.dismiss();
		return false;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		WithdrawPasswordDialog passwordDialog = new WithdrawPasswordDialog(
				this.activity.context, this.activity.currentUser, false);

		passwordDialog.listener = new WalletCallback(this);
		passwordDialog.show();

		return false;
	}
}
