package com.lordalor.chatbar.activity.wallet;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Only an insertion equal to exactly one space is dropped. Pasted text that contains spaces passes
 * unchanged.
 */
final class SettingPswInputFilter implements InputFilter {
	final SettingPswInsureActivity activity;

	SettingPswInputFilter(SettingPswInsureActivity paramSettingPswInsureActivity) {
		this.activity = paramSettingPswInsureActivity;
	}

	@Override
	public CharSequence filter(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4) {
		// Reject a typed space, accept everything else unchanged
		return paramCharSequence.equals(" ") ? "" : null;
	}
}
