package com.lordalor.chatbar;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Test set-up: registers an account on the server stand-in with its logged SMS code, logs in and stores the user as LoginActivity's callback does. */
final class SignedInUser {
	private SignedInUser() {
	}

	/** Registers mobile/password with the nickname and returns the logged-in user, stored in the app's prefs. */
	static UserInfo register(String mobile, String nickname) throws Exception {
		String password = "secret1";
		post("chatbar_do.php", "ac=smsverify&mobile=" + mobile);
		post("chatbar_do.php", "ac=register&mobile=" + mobile + "&password=" + password + "&verify="
				+ AppTestSupport.smsCode(mobile) + "&nickname=" + URLEncoder.encode(nickname, "UTF-8") + "&sex=1");
		ResultEntity login = JsonUtil.fromJson(post("chatbar_do.php", "ac=login&mobile=" + mobile + "&password=" + password),
				ResultEntity.class);
		UserInfo user = JsonUtil.fromJson(login.data, UserInfo.class);
		UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
		prefs.savePassword(password);
		prefs.saveMobile(mobile);
		prefs.saveUserInfo(user);
		prefs.saveLoginType("0");
		return user;
	}

	/** Posts a form to a page of the server the app points at and returns the answer. */
	static String post(String page, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(MobileApplication.getInstance().serverAddress + page).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		in.close();
		return new String(bo.toByteArray(), "UTF-8");
	}
}
