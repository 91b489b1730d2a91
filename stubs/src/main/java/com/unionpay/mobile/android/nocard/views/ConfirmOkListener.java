// Stand-in for UnionPay plugin's confirm dialog OK button: closes the dialog and goes on with the confirmed params.
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import org.json.JSONObject;

final class ConfirmOkListener implements View.OnClickListener {
	private final BaseView owner;
	private final JSONObject params;

	ConfirmOkListener(BaseView owner, JSONObject params) { this.owner = owner; this.params = params; }

	@Override
	public void onClick(View v) {
		owner.dismissDialog();
		owner.onSuccess(params);
	}
}
