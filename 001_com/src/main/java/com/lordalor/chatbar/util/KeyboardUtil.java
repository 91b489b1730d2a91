package com.lordalor.chatbar.util;

import android.view.View;

/** The name under which a dialog hides the keyboard through InputMethodUtil. */
public final class KeyboardUtil {

	public static void hideKeyboard(View view) {
		InputMethodUtil.hideSoftInput(view);
	}
}
