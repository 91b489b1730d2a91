/*
 * Dialog shown when the wallet balance is too low, offering a recharge; it hands BaseDialog a
 * RechargeDialogListener as its confirm listener, which opens the wallet payment type screen from
 * the stored activity.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.lordalor.chatbar.R;

/**
 * 钱包金额不足时，重新充值对话框
 * 
 */
public final class InsufficientBalanceDialog extends BaseDialog {

	/**
	 * 构造函数
	 * @param activity 
	 */
	public InsufficientBalanceDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		// Field initializers run before this statement, so listener is already the
		// RechargeDialogListener here, not null.
		confirmListener = listener;
	}

	/**
	 * 对话框初始化函数
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_insufficient_balance);
	}
	
	/**
	 * 确认监听
	 */
	private ConfirmListener listener = new RechargeDialogListener(this);
	
	/**
	 * 类成员
	 */
	Activity activity;
}
