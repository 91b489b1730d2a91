package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.dialog.WithdrawPasswordDialog;

final class WalletHomeBindDialog extends ConfirmDialog {
	final WalletHomeActivity activity;

	WalletHomeBindDialog(WalletHomeActivity paramWalletHomeActivity,
			Context paramContext, CharSequence paramCharSequence) {
		super(paramContext, paramCharSequence);
		this.activity = paramWalletHomeActivity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog paramConfirmDialog) {
		paramConfirmDialog.dismiss();
		return false;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog paramConfirmDialog) {
		// Dismissed first, then the withdraw-password dialog opens for the activity's currentUser.
		paramConfirmDialog.dismiss();
		WithdrawPasswordDialog localWithdrawPasswordDialog = new WithdrawPasswordDialog(
				this.activity.context, this.activity.currentUser, false);

		// WalletCallback receives this dialog, not the activity.
		localWithdrawPasswordDialog.listener = new WalletCallback(this);
		localWithdrawPasswordDialog.show();

		return false;
	}
}
