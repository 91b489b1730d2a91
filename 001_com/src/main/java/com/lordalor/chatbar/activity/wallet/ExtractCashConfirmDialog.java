/*
 * Final confirmation before a withdrawal. Confirming posts the activity's cashMoney and a HashUtil
 * hash of cashPassword to PayEntity.WALLET_CASH, with the activity's responseHandler receiving the
 * reply, then dismisses. Both values must be set on the activity before the dialog is shown;
 * cancelling only dismisses.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.HashUtil;

final class ExtractCashConfirmDialog extends ConfirmDialog {
	final ExtractCashActivity activity;

	ExtractCashConfirmDialog(ExtractCashActivity activity,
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
		RequestLogic
				.postWithParams(
						PayEntity.WALLET_CASH,
						this.activity.responseHandler,
						this.activity.cashMoney, HashUtil
								.hash(this.activity.cashPassword));
		dialog.dismiss();
		return false;
	}
}
