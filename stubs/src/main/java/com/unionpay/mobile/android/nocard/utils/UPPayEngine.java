// Stand-in for UnionPay plugin's UPPayEngine (billing): there is no UnionPay server here, so every request is answered with the network-error code 4 on the main thread.
package com.unionpay.mobile.android.nocard.utils;

import android.os.Handler;
import android.os.Looper;

import com.unionpay.mobile.android.nocard.views.ResponseListener;
import com.unionpay.mobile.android.utils.LogUtil;

import org.json.JSONObject;

public class UPPayEngine {
	public JSONObject config = new JSONObject();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ResponseListener listener;

	public void setResponseListener(ResponseListener l) { listener = l; }

	public void send(String action, String params, int type) {
		LogUtil.debug("uppay", "send " + action + " type " + type);
		handler.post(new Runnable() { @Override public void run() { if (listener != null) listener.onResponse(4, null); } });
	}
}
