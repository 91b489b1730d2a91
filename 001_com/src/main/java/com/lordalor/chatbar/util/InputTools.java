package com.lordalor.chatbar.util;

import android.view.View;

/** The name under which the dialogs hide the keyboard through InputMethodUtil. */
public final class InputTools {

	public static void HideKeyboard(View view) {
		InputMethodUtil.hideSoftInput(view);
	}
}
