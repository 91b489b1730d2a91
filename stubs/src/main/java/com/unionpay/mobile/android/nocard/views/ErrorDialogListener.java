// Stand-in for UnionPay plugin's error dialog button: closes the dialog, and the plugin too when the error is final.
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ErrorDialogListener implements View.OnClickListener {
	private final BaseView owner;
	private final boolean finish;

	ErrorDialogListener(BaseView owner, boolean finish) { this.owner = owner; this.finish = finish; }

	@Override
	public void onClick(View v) {
		owner.dismissDialog();
		if (finish) owner.exit2();
	}
}
