package com.lordalor.chatbar.activity.wallet;

import android.content.Context;
import android.view.View;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class BindWechatPayTipDialog extends ConfirmDialog {
	final BindWechatPayActivity activity;

	BindWechatPayTipDialog(BindWechatPayActivity paramBindWechatPayActivity,
			Context paramContext, CharSequence paramCharSequence) {
		super(paramContext, paramCharSequence);
		this.activity = paramBindWechatPayActivity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog paramConfirmDialog) {
		paramConfirmDialog.dismiss();
		return true;
	}

	/**
	 * Switches the activity from the bound view to the entry view and relabels its button to "确定"
	 * before dismissing.
	 */
	@Override
	public boolean onPositiveClick(ConfirmDialog paramConfirmDialog) {
		setTitle("设定微信提现账号");
		this.activity.deleteButton.setText("确定");
		this.activity.unbindLayout.setVisibility(View.VISIBLE);
		this.activity.bindedLayout.setVisibility(View.GONE);
		paramConfirmDialog.dismiss();
		return false;
	}
}
