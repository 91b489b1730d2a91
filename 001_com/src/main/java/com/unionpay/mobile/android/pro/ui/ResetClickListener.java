/*
 * Click listener for a RulesPayView that closes its dialog, then calls resetPay.
 */
package com.unionpay.mobile.android.pro.ui;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

	final RulesPayView owner;
	
	ResetClickListener(RulesPayView parent) {
		owner = parent;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dismissDialog();
		owner.resetPay();
	}

}
