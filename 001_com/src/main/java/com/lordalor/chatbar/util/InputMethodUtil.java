package com.lordalor.chatbar.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard for a view or an activity. */
public final class InputMethodUtil {

	private static InputMethodManager imm(View v) {
		return (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void hideSoftInput(View view) {
		if (view != null) imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideKeyboardFrom(View view) {
		hideSoftInput(view);
	}

	public static void hideKeyboard(Activity activity) {
		View v = activity.getCurrentFocus();
		hideSoftInput(v != null ? v : activity.getWindow().getDecorView());
	}

	public static void showSoftInput(View view) {
		view.requestFocus();
		imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showKeyboard(View view) {
		showSoftInput(view);
	}

	public static boolean isSoftInputShowing(View view) {
		return imm(view).isActive(view);
	}

	public static boolean isKeyboardShown(View view) {
		return isSoftInputShowing(view);
	}
}
