package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.HashUtil;

final class ExtractCashConfirmDialog extends ConfirmDialog {
	final ExtractCashActivity activity;

	ExtractCashConfirmDialog(ExtractCashActivity paramExtractCashActivity,
			Context paramContext, CharSequence paramCharSequence) {
		super(paramContext, paramCharSequence);
		this.activity = paramExtractCashActivity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog paramConfirmDialog) {
		paramConfirmDialog.dismiss();
		return false;
	}

	/**
	 * Sends account, amount and the hashed password; only the hash is passed to postWithParams.
	 * The dialog is dismissed without waiting for the request.
	 */
	@Override
	public boolean onPositiveClick(ConfirmDialog paramConfirmDialog) {
		RequestLogic
				.postWithParams(
						PayEntity.WALLET_CASH,
						this.activity.responseHandler,
						this.activity.cashMoney, HashUtil
								.hash(this.activity.cashPassword));
		paramConfirmDialog.dismiss();
		return false;
	}
}
