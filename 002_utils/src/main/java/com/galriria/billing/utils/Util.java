package com.galriria.billing.utils;

import android.content.Context;

import java.nio.charset.Charset;

/** Small helpers of the billing utils: UTF-8 text of a body, and saved string preferences. */
final class Util
{
	static final String PREFS = "galriria_billing";

	static String bytesToString(byte[] data)
	{
		return data == null ? null : new String(data, Charset.forName("UTF-8"));
	}

	static void saveString(Context context, String key, String value)
	{
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
