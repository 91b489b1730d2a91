// Stand-in for UnionPay plugin's NotifyTask: posts the merchant notify message to the notify URL.
package com.unionpay.mobile.android.nocard.utils;

import com.unionpay.mobile.android.utils.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotifyTask implements Runnable {
	private final String url, msg;

	public NotifyTask(String url, String msg) { this.url = url; this.msg = msg; }

	@Override
	public void run() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.setConnectTimeout(15000);
			c.setReadTimeout(15000);
			OutputStream out = c.getOutputStream();
			out.write(msg.getBytes("UTF-8"));
			out.close();
			LogUtil.debug("uppay", "notify " + url + " -> " + c.getResponseCode());
			c.disconnect();
		} catch (Exception e) {
			LogUtil.error("uppay", "notify failed: " + e);
		}
	}
}
