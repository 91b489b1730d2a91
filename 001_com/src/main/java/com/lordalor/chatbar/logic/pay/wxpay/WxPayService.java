package com.lordalor.chatbar.logic.pay.wxpay;

import android.app.Activity;

import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.logic.pay.PayChannel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 微信支付渠道: asks the server for a prepay order for the amount and hands it to WeChat; the result comes back to wxapi.WXPayEntryActivity. */
public class WxPayService implements PayChannel {
	final Activity activity;
	final LoadingDialog payDialog;

	public WxPayService(Activity activity) {
		this.activity = activity;
		this.payDialog = new LoadingDialog(activity);
	}

	@Override
	public void createOrder(String money) {
		RequestParams params = BaseRequestParams.getReqParamsByUrl(PayEntity.ORDER_CREATE_WXPAY, money);
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		RequestLogic.sendRequest(RequestLogic.buildServerUrl(PayEntity.ORDER_CREATE_WXPAY), HttpRequest.HttpMethod.POST,
				params, new ResultResponseHandler(payDialog) {
					@Override
					public boolean onSuccess(ResultEntity result) {
						return sendPayReq(result);
					}
				});
	}

	/** Builds the PayReq from the order fields of the answer and sends it; false when a field is missing. */
	boolean sendPayReq(ResultEntity order) {
		PayReq req = new PayReq();
		req.appId = value(order, "appid");
		req.partnerId = value(order, "partnerid");
		req.prepayId = value(order, "prepayid");
		req.nonceStr = value(order, "noncestr");
		req.timeStamp = value(order, "timestamp");
		req.packageValue = value(order, "package");
		req.sign = value(order, "sign");
		if (!req.checkArgs()) {
			return false;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
		api.registerApp(req.appId);
		return api.sendReq(req);
	}

	private static String value(ResultEntity order, String key) {
		Object v = order.get(key);
		return v == null ? null : String.valueOf(v);
	}
}
