package com.lordalor.chatbar.util;

import android.content.Context;

/** The name under which the image screens ask AppUtils whether a network is there. */
public final class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return AppUtils.isNetworkAvailable(context);
	}
}
