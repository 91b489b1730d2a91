// Stand-in for the payment SDK's Upay (billing): every payment answers unpaid (resultCode 110, cancelled); only a test's own setNextResultForTest call can give another code, for the next payment only.
// Its init looks up the phone number bound to the device's SIM (PhoneBindingTask, at the web server stand-in's billing/mobile) in the background.
package com.galriria.billing.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galriria.billing.utils.PhoneBindingTask;
import com.lordalor.chatbar.app.MobileApplication;

public class Upay {
	public static final int RESULT_SUCCESS = 200, RESULT_CANCEL = 110;
	private static Upay instance;
	private static Integer nextResult;
	private final String appKey;

	private Upay(String appKey) { this.appKey = appKey; }

	/** For tests only: the resultCode the next payment answers with (200 = paid). */
	public static synchronized void setNextResultForTest(int resultCode) { nextResult = resultCode; }

	public static synchronized Upay getInstance(String appKey) { return instance != null && instance.appKey.equals(appKey) ? instance : null; }

	public static synchronized Upay initInstance(Context context, String appKey, String appSecret, String channel, String version) {
		final PhoneBindingTask binding = new PhoneBindingTask(context.getApplicationContext());
		String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		final String url = MobileApplication.getInstance().serverAddress + "billing/mobile?imsi=" + (imsi == null ? "" : imsi);
		new Thread(new Runnable() { @Override public void run() { Log.i("Upay", "phone number bound: " + binding.queryMobileNumber(url)); } }, "upay-init").start();
		return instance = new Upay(appKey);
	}

	public void pay(String goodsKey, String tradeId, UpayCallback callback) {
		int code;
		synchronized (Upay.class) { code = nextResult != null ? nextResult : RESULT_CANCEL; nextResult = null; }
		Log.i("Upay", "pay " + goodsKey + " trade " + tradeId + " -> " + code);
		callback.onPaymentResult(goodsKey, tradeId, code, code == RESULT_SUCCESS ? "" : "cancelled", "");
	}

	public void exit() { synchronized (Upay.class) { if (instance == this) instance = null; } }
}
