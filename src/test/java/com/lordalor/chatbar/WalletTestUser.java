package com.lordalor.chatbar;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Test set-up for the wallet, recharge, settings, share, background and phone-binding tests: a user registered on the server stand-in and stored as the login does, and plain requests to that server. */
final class WalletTestUser {
	private WalletTestUser() {
	}

	/** Registers a new mobile (SMS code, then sign-up) and keeps the answer's user in the prefs, as the login callback does. */
	static UserInfo register(String mobile, String password) throws Exception {
		post("chatbar_do.php", "ac=smsverify&mobile=" + mobile);
		ResultEntity r = JsonUtil.fromJson(post("chatbar_do.php", "ac=register&mobile=" + mobile + "&password=" + password
				+ "&verify=" + AppTestSupport.smsCode(mobile) + "&nickname=" + URLEncoder.encode("钱包" + mobile.substring(7), "UTF-8")
				+ "&sex=1&imsi=4600" + mobile), ResultEntity.class);
		UserInfo user = JsonUtil.fromJson(r.data, UserInfo.class);
		MobileApplication.getInstance().getPrefsHelper().savePassword(password);
		MobileApplication.getInstance().getPrefsHelper().saveMobile(mobile);
		MobileApplication.getInstance().getPrefsHelper().saveUserInfo(user);
		return user;
	}

	/** Uploads bytes as a file to the server stand-in's upload page; returns the URL it serves them under. */
	static String upload(String name, byte[] data) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(MobileApplication.getInstance().serverAddress + "upload").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		OutputStream out = c.getOutputStream();
		out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		out.write(data);
		out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
		out.close();
		Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
		return new org.json.JSONObject(s.next()).getString("url");
	}

	/** A plain form POST to the server stand-in, for set-up and for reading back what the app stored. */
	static String post(String page, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(MobileApplication.getInstance().serverAddress + page).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String body = s.hasNext() ? s.next() : "";
		in.close();
		return body;
	}
}
