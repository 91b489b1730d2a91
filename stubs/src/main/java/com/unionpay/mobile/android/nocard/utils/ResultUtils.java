// Stand-in for UnionPay plugin's ResultUtils: copies the detail rows and extras of a payment result into the pay data.
package com.unionpay.mobile.android.nocard.utils;

import com.unionpay.mobile.android.model.PayData;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public class ResultUtils {
	public static void readDetails(JSONObject json, PayData data) { data.resultDetails = JsonUtils.getArray(json, "details"); }
	public static void readExtras(JSONObject json, PayData data) { data.resultExtras = JsonUtils.getObject(json, "extras"); }
}
