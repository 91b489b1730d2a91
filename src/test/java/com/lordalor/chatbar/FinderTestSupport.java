package com.lordalor.chatbar;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.UserPrefs;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Test set-up for the finder, voice, service, rank and verification tests: the server and users registered and stored as the login callback does. */
final class FinderTestSupport {
	private FinderTestSupport() {
	}

	/** Starts the server; WelcomeActivity keeps the application of the test that loaded it, so that one is pointed at the server too. */
	static void startServer() throws Exception {
		String base = AppTestSupport.startServer();
		Field first = Class.forName("com.lordalor.chatbar.activity.WelcomeActivity").getDeclaredField("app23");
		first.setAccessible(true);
		((MobileApplication) first.get(null)).serverAddress = base;
	}

	/** Registers a user (SMS code, sign-up with nickname and sex) and returns it; login=true also stores it as the logged-in user. */
	static UserInfo register(String mobile, String nickname, int sex, boolean login) throws Exception {
		post("chatbar_do.php", "ac=smsverify&mobile=" + mobile);
		post("chatbar_do.php", "ac=register&mobile=" + mobile + "&password=secret1&verify=" + AppTestSupport.smsCode(mobile)
				+ "&nickname=" + URLEncoder.encode(nickname, "UTF-8") + "&sex=" + sex);
		ResultEntity r = JsonUtil.fromJson(post("chatbar_do.php", "ac=login&mobile=" + mobile + "&password=secret1"),
				ResultEntity.class);
		UserInfo user = JsonUtil.fromJson(r.data, UserInfo.class);
		if (login) {
			UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
			prefs.savePassword("secret1");
			prefs.saveMobile(mobile);
			prefs.saveUserInfo(user);
			prefs.saveThirdTag("0");
		}
		return user;
	}

	/** Lets answers that show nothing countable arrive (the main looper runs meanwhile). */
	static void settle(long ms) throws Exception {
		final long end = System.currentTimeMillis() + ms;
		AppTestSupport.waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** A form POST to the server, for set-up and for reading back what the app stored. */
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
