// Stand-in for UnionPay plugin's PreferenceUtils: input is kept in the clear here, so decoding returns it as it is.
package com.unionpay.mobile.android.utils;

public class PreferenceUtils {
	public static String decPrefData(String data, String key) { return data; }
}
