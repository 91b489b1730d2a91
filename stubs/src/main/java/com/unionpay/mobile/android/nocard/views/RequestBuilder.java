// Stand-in for UnionPay plugin's RequestBuilder: the action of a button block and the body of a rules request.
package com.unionpay.mobile.android.nocard.views;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public class RequestBuilder {
	public static String getAction(JSONObject button) { return JsonUtils.getString(button, "action"); }

	public static String buildRulesParams(String cardType, String params, String payType, String payMode) {
		return "\"card_tp\":\"" + cardType + "\"," + params + ",\"pay_type\":\"" + payType + "\",\"pay_mode\":\"" + payMode + "\"";
	}
}
