/*
 * Input filter for the security screen that drops a typed single space. Pasted text that contains
 * spaces passes, because source must equal " " exactly.
 */
package com.lordalor.chatbar.activity.wallet;

import android.text.InputFilter;
import android.text.Spanned;

final class SettingPswInputFilter implements InputFilter {
	final SettingPswInsureActivity activity;

	SettingPswInputFilter(SettingPswInsureActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start,
			int end, Spanned dest, int dstart, int dend) {
		// Reject a typed space, accept everything else unchanged
		return source.equals(" ") ? "" : null;
	}
}
