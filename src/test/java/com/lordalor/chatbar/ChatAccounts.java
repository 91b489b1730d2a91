package com.lordalor.chatbar;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TabHost;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.bean.UserInfo;

import org.json.JSONObject;
import com.lordalor.soundtounch.JNISoundTouch;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Test support for the chat tests: accounts on the web server stand-in, logged in through the app's login screen. */
public final class ChatAccounts {
	private ChatAccounts() {
	}

	/** The host has no native sound library: its loading and native calls are skipped (chat screens build a voice recorder). */
	@Implements(JNISoundTouch.class)
	public static class NoNativeSoundTouch {
		@Implementation
		protected static void __staticInitializer__() {
		}
	}

	/** Registers a verified account with a nickname on the server; returns its profile (uid, nickname, bigface). */
	static UserInfo register(String mobile, String nickname) throws Exception {
		post("ac=smsverify&mobile=" + mobile);
		JSONObject data = new JSONObject(post("ac=register&mobile=" + mobile + "&password=secret1&verify="
				+ AppTestSupport.smsCode(mobile) + "&nickname=" + URLEncoder.encode(nickname, "UTF-8"))).getJSONObject("data");
		UserInfo u = new UserInfo();
		u.setUid(data.getString("uid"));
		u.setNickname(nickname);
		u.setBigface("");
		return u;
	}

	/** Logs in through LoginActivity; the app then creates and logs in the chat account itself. */
	static void logIn(String mobile, final UserInfo user) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_mobnumber)).setText(mobile);
		((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("chat login", await(() -> user.getUid().equals(EMChatManager.getInstance().getCurrentUser())));
	}

	/** Logs out through the app's chat helper. */
	static void logOut() throws Exception {
		final boolean[] done = new boolean[1];
		ChatSdkHelper.getInstance().logout(new EMCallBack() {
			public void onSuccess() {
				done[0] = true;
			}

			public void onError(int code, String message) {
				done[0] = true;
			}

			public void onProgress(int progress, String status) {
			}
		});
		assertTrue("logout", AppTestSupport.waitFor(() -> done[0]));
	}

	/** Opens the one-to-one chat with the other user, types the text and taps send; returns the screen once the text is sent. */
	static ChatActivity sendText(UserInfo to, String text) throws Exception {
		Intent intent = new Intent().putExtra("userId", to.getUid()).putExtra("userinfo", to);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		final EMConversation sent = EMChatManager.getInstance().getConversation(to.getUid());
		assertTrue("sent", await(() -> sent.getMsgCount() > 0 && sent.getLastMessage().status == EMMessage.Status.SUCCESS));
		return chat;
	}

	/** Robolectric's own TabHost shadow keeps tabs out of the TabWidget; this one lets the real TabHost run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Like AppTestSupport.waitFor, but lets the main looper's clock run too, for delayed messages. */
	static boolean await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (Boolean.TRUE.equals(condition.call()))
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	private static String post(String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(MobileApplication.getInstance().serverAddress + "chatbar_do.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
