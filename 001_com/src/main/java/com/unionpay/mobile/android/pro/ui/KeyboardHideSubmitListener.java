/*
 * Click listener for a RulesPayView that ends form editing and hides the soft keyboard, then calls
 * submitInput with the checkbox's name and link; checkboxView must exist when clicked.
 */
package com.unionpay.mobile.android.pro.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideSubmitListener implements View.OnClickListener {

	final RulesPayView owner;
	
	KeyboardHideSubmitListener(RulesPayView parent) {
		owner = parent;
	}
	
	@Override
	public final void onClick(View v) {
		owner.rulesView.endEditing();
		InputMethodManager imm = (InputMethodManager) owner.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.getWindowToken(), 0);
		owner.submitInput(owner.checkboxView.name, owner.checkboxView.link);
	}
	
}
