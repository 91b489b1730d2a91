// Stand-in for Alipay's PayTask (billing): answers unpaid, "resultStatus={6001};memo={用户中途取消};result={}"; only a test's own setNextResultForTest call can give another answer, for the next payment only.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	private static String nextResult;
	private final Activity activity;

	public PayTask(Activity activity) { this.activity = activity; }

	/** For tests only: the result string the next pay() returns. */
	public static synchronized void setNextResultForTest(String result) { nextResult = result; }

	public String pay(String orderInfo) {
		Log.i("PayTask", "pay " + orderInfo);
		synchronized (PayTask.class) {
			String r = nextResult;
			nextResult = null;
			return r != null ? r : "resultStatus={6001};memo={用户中途取消};result={}";
		}
	}

	public String pay(String orderInfo, boolean showLoading) { return pay(orderInfo); }
	public String getVersion() { return "stand-in"; }
}
