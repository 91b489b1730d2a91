/*
 * Input filter for the WeChat bind screen that rejects an insertion made of exactly one space by
 * returning an empty replacement. Any other text passes unchanged because null is returned.
 */
package com.lordalor.chatbar.activity.wallet;

import android.text.InputFilter;
import android.text.Spanned;

final class BindWechatNoSpaceFilter  implements InputFilter {

	final BindWechatPayActivity activity;
	
	BindWechatNoSpaceFilter(BindWechatPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		return source.equals(" ") ? "" : null;
	}

}
