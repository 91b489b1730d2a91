package com.lordalor.chatbar;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.UserPrefs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Test support for the social jobs: a registered, logged-in user stored as LoginActivity's callback does; server posts; what a screen shows. */
final class SocialSupport {
	private SocialSupport() {
	}

	/** Registers the mobile with the nickname and logs it in as LoginResultHandler does: user kept in the prefs, chat account logged in. */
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
		prefs.saveThirdTag("0");
		final String uid = user.getUid();
		try {
			EMChatManager.getInstance().createAccountOnServer(uid, HashUtil.md5(uid));
		} catch (EaseMobException e) {
			// the chat account of this uid is left from an earlier test
		}
		EMChatManager.getInstance().login(uid, HashUtil.md5(uid), new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		AppTestSupport.waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser()));
		return user;
	}

	/** True when a text view under root, or a row its lists' adapters make, shows text. */
	static boolean shows(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
			return true;
		if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
			Adapter a = ((AdapterView<?>) root).getAdapter();
			for (int i = 0; i < a.getCount(); i++)
				if (shows(a.getView(i, null, (ViewGroup) root), text))
					return true;
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (shows(((ViewGroup) root).getChildAt(i), text))
					return true;
		}
		return false;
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
