// Stand-in for UnionPay plugin's ResponseUtil: takes a "confirm" block out of response params into the pay data.
package com.unionpay.mobile.android.nocard.utils;

import com.unionpay.mobile.android.model.PayData;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public class ResponseUtil {
	/** True when params carried a confirm block; it is removed so the confirmed params go on without it. */
	public static boolean hasConfirmInfo(PayData data, JSONObject params) {
		JSONObject confirm = JsonUtils.getObject(params, "confirm");
		if (confirm == null) return false;
		params.remove("confirm");
		data.confirmTitle = JsonUtils.getString(confirm, "title");
		data.confirmMessage = JsonUtils.getString(confirm, "msg");
		data.confirmOkText = JsonUtils.getString(confirm, "ok");
		data.confirmCancelText = JsonUtils.getString(confirm, "cancel");
		return true;
	}
}
