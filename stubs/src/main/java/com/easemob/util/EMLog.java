// Local replacement of the chat SDK: log helper over android.util.Log.
package com.easemob.util;

import android.util.Log;

public class EMLog {
	public static boolean debugMode = true;

	public static void d(String tag, String msg) {
		if (debugMode)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
