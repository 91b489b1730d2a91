/*
 * Handles the server's reply to AlipayChannel.createOrder, driving the owner's payDialog through
 * each stage. onStart shows the dialog, and the failure callbacks close it. The string success
 * callback parses the JSON. When ret is 1, it reads tradeno, notify_url and alipay_result and
 * hands them, with the original orderNo, to a PaymentTask run through TaskExecutor.
 */
package com.lordalor.chatbar.logic.pay.alipay;

import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.TaskExecutor;

import org.apache.http.Header;

final class OrderResponseHandler extends ResultResponseHandler {
	/** 所属支付渠道 */
	final AlipayChannel owner;
	private final String orderNo;

	OrderResponseHandler(AlipayChannel alipayChannel, String orderNo) {
		owner = alipayChannel;
		this.orderNo = orderNo;
	}

	/**
	 * @see ResultResponseHandler#onFailure(Throwable)
	 */
	@Override
	public final void onFailure(Throwable error) {
		owner.payDialog.dismissSafely();
		RecorderUtils.showToast(owner.activity, "网络异常,不能发起充值操作");
	}

	/**
	 * @see ResultResponseHandler#onFailure(int, Header[],
	 *      byte[], Throwable)
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// The base class handles the HTTP error first; the dialog is closed afterwards.
		super.onFailure(statusCode, headers, responseBody, error);
		// 关闭进度条
		owner.payDialog.dismissSafely();
	}

	/**
	 * @see ResultResponseHandler#onSuccess(com.lordalor.chatbar.entity.ResultEntity)
	 */
	@Override
	public final boolean onSuccess(ResultEntity result) {
		// Always returns false; the reply is parsed in onSuccess(int, String).
		return false;
	}

	/**
	 * @see ResultResponseHandler#onSuccess(int, String)
	 */
	@Override
	public final void onSuccess(int statusCode, String info) {
		// 关闭进度条
		owner.payDialog.dismissSafely();

		// Any exception while parsing or reading tradeno, notify_url or alipay_result is logged
		// and shown through the dialog instead of propagating.
		try {
			// 将http使用的JSON转换为实体做处理
			ResultEntity result = JsonUtil.fromJson(info, ResultEntity.class);

			if (result.ret == 1) {
				Toast.makeText(owner.activity, "下订单成功,正在转接支付宝...",
						Toast.LENGTH_LONG).show();

				String tradeno = result.get("tradeno").toString();
				String notifyUrl = result.get("notify_url").toString();
				String alipayResult = result.get("alipay_result").toString();

				// 在后台线程发起支付宝支付
				TaskExecutor.execute(new PaymentTask(this, tradeno, orderNo,
						notifyUrl, alipayResult));
			} else {
				owner.payDialog.onComplete("下订单失败,稍后再来试试吧");
			}
		} catch (Exception e) {
			LogUtils.e("create order error", e);
			owner.payDialog.onComplete("支付处理异常,稍后再来试试吧");
		}

		// 设置点击外部可以取消对话框
		owner.payDialog.setCancelableOnTouchOutside(true);
	}

	/**
	 * @see ResultResponseHandler#onStart()
	 */
	@Override
	public final void onStart() {
		// 启动进度条
		owner.payDialog.onStart();
		// The dialog is shown first and then given its text; a later callback closes it.
		owner.payDialog.onComplete("正在下单,请稍后...");
	}
}
