/*
 * Caps the price field at six characters: after each change a longer text is cut to its first six
 * and the cursor placed at the end.
 */
package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceTextWatcher implements TextWatcher {
	final EditMyService service;
	
	PriceTextWatcher(EditMyService service) {
		this.service = service;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if(s.length() > 6) {
			CharSequence charSequence = s.subSequence(0, 6);
			// setText triggers afterTextChanged again, but the text is then six long, so the call
			// does not repeat.
			service.priceEditText.setText(charSequence);
			service.priceEditText.setSelection(6);
		}
	}
}
