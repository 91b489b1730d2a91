package com.lordalor.chatbar.adapter;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.PayInfo;

/** Asks before making an account the default payout account; the request is sent only on the positive button. */
final class SetDefaultAccountDialog extends ConfirmDialog {
	final PayAccountAdapter adapter;
	private final PayInfo payInfo;
	private final TextViewHolder holder;

	SetDefaultAccountDialog(PayAccountAdapter adapter, Context context, CharSequence message, PayInfo payInfo, TextViewHolder holder) {
		super(context, message);
		this.adapter = adapter;
		this.payInfo = payInfo;
		this.holder = holder;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		adapter.currentHolder = holder;
		PayAccountAdapter.setDefaultAccount(adapter, payInfo);
		return false;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
