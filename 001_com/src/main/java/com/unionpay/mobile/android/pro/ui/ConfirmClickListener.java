/*
 * Confirm listener for a RulesPayView dialog: closes it, shows loading and submits the text of
 * rulesView.collect(true) as the payment.
 */
package com.unionpay.mobile.android.pro.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final RulesPayView owner;
	
	ConfirmClickListener(RulesPayView parent) {
		owner = parent;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dismissDialog();

		owner.dialogManager.showLoading(com.unionpay.mobile.android.resource.strings.UiStrings.loading);
		owner.submitPay(owner.rulesView.collect(true).text);
	}
	
}
