package com.lordalor.chatbar.util;

import android.app.Activity;
import android.content.Context;

/** The name under which some lists check the login through LoginUtils. */
public final class ValidateUtils {

	/** True when logged in; otherwise opens the login screen (from an activity) and returns false. */
	public static boolean checkLogin(Context context) {
		return LoginUtils.checkLogin(context instanceof Activity ? (Activity) context : null);
	}
}
