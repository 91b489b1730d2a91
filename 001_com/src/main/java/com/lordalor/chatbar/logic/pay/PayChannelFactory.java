/*
 * Maps a numeric payType to a new PayChannel bound to the given activity. Values 2 and 3 give
 * WxPayService, while 0 and every other value give AlipayChannel, so an unknown type never yields
 * null.
 */
package com.lordalor.chatbar.logic.pay;

import android.app.Activity;

import com.lordalor.chatbar.logic.pay.alipay.AlipayChannel;
import com.lordalor.chatbar.logic.pay.wxpay.WxPayService;

/** 支付渠道工厂类 */
public final class PayChannelFactory {
	/** 依据payType获取渠道 */
	public static PayChannel create(Activity activity, int payType) {
		PayChannel channel;
		switch (payType) {
		case 2:
		case 3:
			// 微信支付
			channel = new WxPayService(activity);
			break;
		case 0:
			// 支付宝支付
			channel = new AlipayChannel(activity);
			break;
		default:
			channel = new AlipayChannel(activity);
			break;
		}

		return channel;
	}
}
