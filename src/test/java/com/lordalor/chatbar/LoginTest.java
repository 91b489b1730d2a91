package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.activity.UserPerfectinformationActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.reveiver.ConnectionListener;
import com.lordalor.chatbar.util.UserPrefs;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J3: log in with mobile and password or a third-party account; a wrong password is refused; a login elsewhere logs out; the saved login is repeated after an hour. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		System.clearProperty("stub.signin.userId");
		System.clearProperty("stub.signin.userName");
		AppTestSupport.stopServer();
	}

	/** Posts a form to the server stand-in and returns its answer. */
	static String post(String page, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(MobileApplication.getInstance().serverAddress + page).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return answer;
	}

	/** Registers an account on the server with the SMS code it logs; returns its uid. */
	static String account(String mobile, String password, String nickname) throws Exception {
		post("chatbar_do.php", "ac", "smsverify", "mobile", mobile);
		String answer = post("chatbar_do.php", "ac", "register", "mobile", mobile, "password", password, "nickname", nickname,
				"sex", "1", "verify", AppTestSupport.smsCode(mobile));
		Matcher m = Pattern.compile("\"uid\":\"(\\d+)\"").matcher(answer);
		assertTrue(answer, m.find());
		return m.group(1);
	}

	/** Like AppTestSupport.waitFor, also letting the app's delayed messages come due. */
	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		return AppTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return condition.call();
		});
	}

	static LoginActivity typeLogin(String mobile, String password) {
		Intent intent = new Intent().putExtra("ActivityName", "myFragment").putExtra("MobileNumber", "");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.et_login_mobnumber)).setText(mobile);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void loginStoresTheUserSignsIntoChatAndOpensTheMainScreen() throws Exception {
		String uid = account("13900000001", "secret1", "Tom");
		LoginActivity login = typeLogin("13900000001", "secret1");
		assertTrue(waitFor(login::isFinishing));
		assertEquals(MainFragment.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		UserInfo me = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		assertEquals(uid, me.getUid());
		assertEquals("Tom", me.getNickname());
		assertEquals("13900000001", MobileApplication.getInstance().getPrefsHelper().getMobile());
		assertTrue(AppTestSupport.waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser())));
	}

	@Test
	public void wrongPasswordOrUnknownMobileIsRefused() throws Exception {
		account("13900000002", "secret1", "Ann");
		LoginActivity login = typeLogin("13900000002", "secret2");
		assertTrue(AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		login = typeLogin("13900000003", "secret1");
		assertTrue(AppTestSupport.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast())));
		login = typeLogin("13900000002", "abc");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void newQqAccountLogsInAndCompletesItsProfile() throws Exception {
		System.setProperty("stub.signin.userId", "qq-42");
		System.setProperty("stub.signin.userName", "Penguin");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		login.findViewById(R.id.tv_qq_login).performClick();
		ShadowActivity slogin = shadowOf(login);
		assertTrue(waitFor(login::isFinishing));
		Intent perfect = slogin.getNextStartedActivity();
		assertEquals(UserPerfectinformationActivity.class.getName(), perfect.getComponent().getClassName());
		UserInfo me = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		assertEquals("Penguin", me.getNickname());
		assertEquals("tencent", MobileApplication.getInstance().getPrefsHelper().getThirdTag());
		assertNotNull(me.getUid());

		UserPerfectinformationActivity info = Robolectric.buildActivity(UserPerfectinformationActivity.class, perfect).setup().get();
		((EditText) info.findViewById(R.id.et_thriduser_mobnumber)).setText("13900000004");
		info.findViewById(R.id.tv_securitycode_resend_container).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.smsCode("13900000004") != null));
		((EditText) info.findViewById(R.id.et_thriduser_yanz)).setText(AppTestSupport.smsCode("13900000004"));
		((EditText) info.findViewById(R.id.ed_userper_qianm)).setText("hello");
		info.findViewById(R.id.btn_userper_subok).performClick();
		assertTrue(waitFor(info::isFinishing));
		assertEquals(MainFragment.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		String profile = post("chatbar_space.php", "uid", me.getUid(), "lbuid", me.getUid());
		assertTrue(profile, profile.contains("13900000004") && profile.contains("hello"));
	}

	@Test
	@Config(shadows = { ChatAccounts.RealTabHost.class, ChatAccounts.RealTabSpec.class })
	public void loginElsewhereLogsThisOneOut() throws Exception {
		String uid = account("13900000005", "secret1", "Kim");
		LoginActivity login = typeLogin("13900000005", "secret1");
		assertTrue(waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser())));
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		// the chat server's word that the account signed in on another device
		new ConnectionListener(main).onDisconnected(-1014);
		ShadowLooper.idleMainLooper();
		Dialog conflict = ShadowDialog.getLatestDialog();
		assertTrue(conflict.isShowing());
		assertEquals(main.getString(R.string.connect_conflict), ((TextView) conflict.findViewById(R.id.dialog_title)).getText().toString());
		conflict.findViewById(R.id.textView_positive_button).performClick();
		assertTrue(main.isFinishing());
		assertEquals("", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		assertTrue(waitFor(() -> EMChatManager.getInstance().getCurrentUser() == null));
	}

	@Test
	@Config(shadows = { ChatAccounts.RealTabHost.class, ChatAccounts.RealTabSpec.class })
	public void mainScreenRepeatsTheSavedLoginAfterAnHour() throws Exception {
		String uid = account("13900000006", "secret1", "Old");
		LoginActivity login = typeLogin("13900000006", "secret1");
		assertTrue(waitFor(login::isFinishing));
		UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
		String loginTime = prefs.prefs.getString("date", "");
		assertTrue(loginTime.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		post("chatbar_cp.php?ac=profile&op=base&lbuid=" + uid, "nickname", "New");
		prefs.saveDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L)));
		Robolectric.buildActivity(MainFragment.class).setup();
		assertTrue(waitFor(() -> "New".equals(prefs.getUserInfo(true).getNickname())));
		assertTrue(prefs.prefs.getString("date", "").compareTo(loginTime) >= 0);
	}
}
