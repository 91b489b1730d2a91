// Stand-in for UnionPay plugin's JSON helpers: a missing string reads as "", a missing object or array as null.
package com.unionpay.mobile.android.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	public static String getString(JSONObject json, String key) { return json == null ? "" : json.optString(key, ""); }
	public static JSONObject getObject(JSONObject json, String key) { return json == null ? null : json.optJSONObject(key); }
	public static JSONArray getArray(JSONObject json, String key) { return json == null ? null : json.optJSONArray(key); }
}
