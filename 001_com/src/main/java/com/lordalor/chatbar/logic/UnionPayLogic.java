/*
 * Asks the server for a UnionPay transaction number. The endpoint's inherited URL and params are
 * extended with the money value, and the request is posted through sendRequest.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.UpPlayEntity;

public final class UnionPayLogic extends RequestLogic {

	/**
	 * 请求银联支付TN号
	 * 
	 * @param callback
	 * @param money
	 */
	public static final void requestUnionPayTn(com.loopj.android.http.AsyncHttpResponseHandler callback, String money) {
		String url = buildUrlWithUid(UpPlayEntity.GET_UPPLAY_TN);
		RequestParams params = BaseRequestParams
				.getReqParamsByUrl(UpPlayEntity.GET_UPPLAY_TN);
		params.put("money", money);
		// The extra query text is appended after the URL from buildUrlWithUid, and its items carry
		// no equals signs.
		sendRequest(url + "&acpay&opunionpay_tn", HttpMethod.POST, params, callback);
	}
}
