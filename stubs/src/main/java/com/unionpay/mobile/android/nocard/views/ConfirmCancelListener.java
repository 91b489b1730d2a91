// Stand-in for UnionPay plugin's confirm dialog cancel button: closes the dialog and stays on the page.
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import org.json.JSONObject;

final class ConfirmCancelListener implements View.OnClickListener {
	private final BaseView owner;
	final JSONObject params;

	ConfirmCancelListener(BaseView owner, JSONObject params) { this.owner = owner; this.params = params; }

	@Override
	public void onClick(View v) { owner.dismissDialog(); }
}
