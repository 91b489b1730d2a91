/*
 * Input filter that rejects an insertion made of exactly one space by returning an empty
 * replacement. Any other text, even text with spaces inside, is kept by returning null.
 */
package com.lordalor.chatbar.activity.wallet;

import android.text.InputFilter;
import android.text.Spanned;

final class BindPayNoSpaceFilter  implements InputFilter {

	final BindPayActivity activity;
	
	BindPayNoSpaceFilter(BindPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		return source.equals(" ") ? "" : null;
	}

}
