// Replacement for xUtils LogUtils: logs through android.util.Log, tagged with the calling class.
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {
	private LogUtils() {}

	private static String tag() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		String c = st.length > 2 ? st[2].getClassName() : "xUtils";
		return c.substring(c.lastIndexOf('.') + 1);
	}

	public static void d(String msg) { Log.d(tag(), String.valueOf(msg)); }
	public static void d(String msg, Throwable tr) { Log.d(tag(), String.valueOf(msg), tr); }
	public static void e(String msg) { Log.e(tag(), String.valueOf(msg)); }
	public static void e(String msg, Throwable tr) { Log.e(tag(), String.valueOf(msg), tr); }
	public static void i(String msg) { Log.i(tag(), String.valueOf(msg)); }
	public static void w(String msg) { Log.w(tag(), String.valueOf(msg)); }
	public static void w(String msg, Throwable tr) { Log.w(tag(), String.valueOf(msg), tr); }
}
