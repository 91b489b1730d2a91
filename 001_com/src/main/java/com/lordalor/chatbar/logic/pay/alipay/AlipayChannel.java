/*
 * Alipay side of PayChannel. createOrder posts the order number to the server, and
 * OrderResponseHandler receives the reply and starts a PaymentTask on a worker. That task builds
 * and signs the order string with buildOrderInfo and then calls the Alipay SDK. Results come back
 * through postToast and a close message sent to messageHandler, which shows toasts and closes
 * payDialog on the thread that built this channel. The helpers read activity, payDialog and
 * messageHandler through package-private fields, so they need a channel made with the Activity
 * constructor.
 */
package com.lordalor.chatbar.logic.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.logic.pay.PayChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** 支付宝渠道处理类 */
public final class AlipayChannel implements PayChannel {

	/** 活动 */
	Activity activity;
	/** 进度条 */
	LoadingDialog payDialog;
	/** 负责提示消息与关闭进度条的Handler */
	Handler messageHandler = new ToastHandler(this);
	/** 当前线程的Handler，不处理消息 */
	private Handler backgroundHandler;

	/**
	 * Leaves activity and payDialog null. The field initializer builds ToastHandler through
	 * Handler's no-argument constructor, which binds to the calling thread's Looper and throws on
	 * a thread without one. backgroundHandler stays null on such a thread.
	 */
	public AlipayChannel() {
		if (Looper.myLooper() != null) {
			backgroundHandler = new SilentHandler(this);
		}
	}

	/**
	 * This is the constructor PayChannelFactory uses. It keeps the activity for toasts and the
	 * Alipay SDK, and creates the LoadingDialog that OrderResponseHandler, PaymentTask and
	 * ToastHandler open and close.
	 */
	public AlipayChannel(Activity activity) {
		if (Looper.myLooper() != null) {
			backgroundHandler = new QuietHandler(this);
		}

		this.activity = activity;
		payDialog = new LoadingDialog(activity);
	}

	/**
	 * 构建支付宝所需的订单创建参数
	 */
	static String buildOrderInfo(String mark, String subject, String body,
			String price, String notifyUrl, String returnUrl) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

		// 商户网站唯一订单号 价格
		orderInfo += "&out_trade_no=" + "\"" + mark + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// return_url is appended only when non-empty; PaymentTask passes the server's
		// alipay_result here.
		if (!TextUtils.isEmpty(returnUrl)) {
			orderInfo += "&return_url=\"" + returnUrl + "\"";
		}

		// 调用RSA签名
		String sign = RsaSigner.sign(orderInfo, "");

		// The signature covers every pair built above, and only the signature is URL-encoded. If
		// UTF-8 is reported unsupported, the raw signature is kept.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		orderInfo += "&sign=" + "\"" + sign + "\"&sign_type=\"RSA\"";

		return orderInfo;
	}

	/** 创建订单 */
	@Override
	public void createOrder(String orderNo) {
		// 向服务器请求,生成订单返回订单号
		RequestParams params = BaseRequestParams.getReqParamsByUrl(
				PayEntity.ORDER_CREATE, orderNo);

		// The reply arrives in OrderResponseHandler, which keeps orderNo for the later
		// PaymentTask. Its onStart opens payDialog before the response comes back.
		RequestLogic.sendRequest(
				RequestLogic.buildUrlWithUid(PayEntity.ORDER_CREATE),
				HttpRequest.HttpMethod.POST, params, new OrderResponseHandler(this, orderNo));
	}

	/** 显示请求结果 */
	public void postToast(String result) {
		// what=1 carries the text. ToastHandler shows every message other than what=2 as a toast
		// on the thread owning messageHandler, so PaymentTask can call this from its worker
		// thread.
		Message msg = messageHandler.obtainMessage();
		msg.what = 1;
		msg.obj = result;
		messageHandler.sendMessage(msg);
	}

}
