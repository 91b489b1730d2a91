/*
 * Requests a UnionPay transaction number for a given amount by sending a POST through the
 * inherited exec helper, with the result delivered to the caller's response handler.
 */
package com.lordalor.chatbar.logic;

import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.UpPlayEntity;

public class PlayLogic extends BaseLogic {
	
	/**
	 * 获取银联支付交易流水号
	 * @param responseHandler
	 * @param money
	 */
	public static final void getUPPlayTN(final AsyncHttpResponseHandler responseHandler,String money) {
		String url = getAbsoluteUrl(UpPlayEntity.GET_UPPLAY_TN);
		RequestParams rp = BaseRequestParams.getReqParamsByUrl(UpPlayEntity.GET_UPPLAY_TN);
		rp.add("money", money);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		// ac and op are joined with '&', extending the URL's existing query rather than starting
		// one; money travels as a request parameter instead.
		sb.append("&ac=").append("pay");
		sb.append("&op=").append("unionpay_tn");
		exec(sb.toString(), HttpRequest.HttpMethod.POST, rp, responseHandler);
	}
}
