/*
 * Prompt on the WeChat binding screen. Confirming retitles this dialog, relabels the activity's
 * deleteButton and shows unbindLayout in place of bindedLayout, so a new account can be entered;
 * then it dismisses.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Context;
import android.view.View;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class BindWechatPayTipDialog extends ConfirmDialog {
	final BindWechatPayActivity activity;

	BindWechatPayTipDialog(BindWechatPayActivity activity,
			Context context, CharSequence text) {
		super(context, text);
		this.activity = activity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		dialog.dismiss();
		// Unlike the positive handler, this one returns true after dismissing.
		return true;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		setTitle("设定微信提现账号");
		this.activity.deleteButton.setText("确定");
		this.activity.unbindLayout.setVisibility(View.VISIBLE);
		this.activity.bindedLayout.setVisibility(View.GONE);
		dialog.dismiss();
		return false;
	}
}
