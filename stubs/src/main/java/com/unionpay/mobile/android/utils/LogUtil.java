// Stand-in for UnionPay plugin's LogUtil: writes to the Android log.
package com.unionpay.mobile.android.utils;

import android.util.Log;

public class LogUtil {
	public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
	public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
	public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
