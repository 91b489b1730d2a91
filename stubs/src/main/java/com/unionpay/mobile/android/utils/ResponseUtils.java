// Stand-in for UnionPay plugin's ResponseUtils: reads the query id ("qn") of a payment response.
package com.unionpay.mobile.android.utils;

import org.json.JSONObject;

public class ResponseUtils {
	public static String parseQueryId(String json) {
		try { return new JSONObject(json).optString("qn", null); } catch (Exception e) { return null; }
	}
}
