/*
 * Runs one Alipay payment off the calling thread. It builds the signed order string, passes it to
 * the SDK's PayTask, and maps the returned status to a message for the owner's postToast. It
 * always finishes by sending what=2 to the owner's messageHandler so ToastHandler closes the
 * dialog.
 */
package com.lordalor.chatbar.logic.pay.alipay;

import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.util.LogUtils;

final class PaymentTask implements Runnable {
	/** 发起本次支付的订单响应处理 */
	final OrderResponseHandler callback;

	private final String tradeNo;
	private final String orderNo;
	private final String notifyUrl;
	private final String alipayResult;

	PaymentTask(OrderResponseHandler listener, String tradeno, String orderNo,
			String notifyUrl, String alipayResult) {
		this.callback = listener;
		this.tradeNo = tradeno;
		this.orderNo = orderNo;
		this.notifyUrl = notifyUrl;
		this.alipayResult = alipayResult;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// The argument order matters. tradeNo fills out_trade_no, subject and body are empty,
		// orderNo fills total_fee, and alipayResult fills return_url, which is left out when
		// empty.
		try {
			// 完整的符合支付宝参数规范的订单信息
			String payInfo = AlipayChannel.buildOrderInfo(tradeNo, "", "",
					orderNo, notifyUrl, alipayResult);
			PayTask alipay = new PayTask(callback.owner.activity);
			// pay blocks until the SDK returns its result string. PayResult exposes that result as
			// resultStatus and memo.
			String result = alipay.pay(payInfo);

			PayResult payResult = new PayResult(result);
			// 支付宝返回的结果说明
			String resultInfo = payResult.memo;

			String resultStatus = payResult.resultStatus;

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				callback.owner.postToast("支付成功,请稍后查询账户余额!");
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					callback.owner.postToast("支付结果确认中");
				} else {
					// 其他值显示返回的结果说明
					if (!TextUtils.isEmpty(resultInfo)) {
						callback.owner.postToast(resultInfo);
					} else {
						callback.owner.postToast("");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e("create order error", e);
			callback.owner.postToast("支付处理异常,如果支付提示成功,请查看余额确认!");
		} finally {
			// 通知关闭进度条
			Message msg = callback.owner.messageHandler.obtainMessage();
			// Because this is in the finally block, it runs on success and on failure, so the
			// dialog is closed either way.
			msg.what = 2;
			callback.owner.messageHandler.sendMessage(msg);
		}
	}
}
