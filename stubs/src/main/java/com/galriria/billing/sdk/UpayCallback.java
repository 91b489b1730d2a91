// Stand-in for the payment SDK's UpayCallback: receives the result of Upay.pay.
package com.galriria.billing.sdk;

public interface UpayCallback {
	void onPaymentResult(String goodsKey, String tradeId, int resultCode, String errorMsg, String extra);
	void onTradeProgress(String goodsKey, String tradeId, int price, int paid, String extra, int resultCode);
}
