/*
 * Confirm handler for InsufficientBalanceDialog: a positive answer launches WalletPlayTypeActivity
 * from the dialog's activity.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.activity.WalletPlayTypeActivity;

final class RechargeDialogListener implements ConfirmListener {

	/**
	 * 构造函数
	 * @param dialog
	 */
	RechargeDialogListener(InsufficientBalanceDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * 实现接口
	 */
	@Override
	public final void onPositive() {
		// activity is read at click time, so it is set even though this listener is built during
		// the dialog's field initialization, before the constructor assigns it.
		WalletPlayTypeActivity.launch(dialog.activity);
	}

	/**
	 * 类成员
	 */
	final InsufficientBalanceDialog dialog;
}
