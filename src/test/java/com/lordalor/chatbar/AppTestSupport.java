package com.lordalor.chatbar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.HX.GroupDetailsActivity;
import com.lordalor.chatbar.activity.NearbyMutiActivity;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.activity.speechlive.ChatChannelActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.HomepageFragmentNew;
import com.lordalor.chatbar.fragment.MessageFragment;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.UserPrefs;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Test support: the web server stand-in, users on it (registered, stored or logged in), form posts and waiting for the app's answers.
 * All tests run in one Robolectric sandbox (the host's shadows come from robolectric.properties): the app loads its native sound
 * library when it starts, and the JVM lets only one class loader have it.
 */
public abstract class AppTestSupport {
	/** The password of every account the tests register. */
	static final String PASSWORD = "secret1";
	private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	private static PrintStream originalOut;

	/**
	 * Starts the run's one server on the address the app reads at start (R.string.server_address), or empties the store of the one
	 * running, and clears what earlier tests left in statics (a process starts without them); the server's log is kept for
	 * {@link #smsCode}. Returns the server's address.
	 */
	public static String startServer() throws Exception {
		if (originalOut == null) {
			// HttpClient 4.5 on the host (Android's own one does not) reads a request's connection from the context that
			// AsyncHttpClient shares between its requests, so a request made alongside another can find that one's connection
			// closed (InterruptedIOException before anything is sent): let the client try it again, as it does dropped connections.
			AsyncHttpClient.allowRetryExceptionClass(InterruptedIOException.class);
			originalOut = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					originalOut.write(b);
					synchronized (serverLog) {
						serverLog.write(b);
					}
				}
			}, true));
		}
		String base = MobileApplication.getInstance().serverAddress;
		if (!StubServer.clear())
			StubServer.start(new URL(base).getPort(), Files.createTempDirectory("server").toFile());
		clearStatics();
		return base;
	}

	/** The statics that the first test's application or earlier tests' screens would leave set: WelcomeActivity keeps the application it loaded with. */
	private static void clearStatics() throws Exception {
		setStatic(WelcomeActivity.class, "mobileApp", MobileApplication.getInstance());
		setStatic(WelcomeActivity.class, "preferences", MobileApplication.getInstance().getPrefsHelper());
		setStatic(MessageFragment.class, "instance", null);
		HomepageFragmentNew.isNeedRefresh = false;
		ChatActivity.currentInstance = null;
		CharRoomActivity.instance = null;
		ChatGroupActivity.activeInstance = null;
		ChatChannelActivity.instance = null;
		GroupDetailsActivity.instance = null;
		NearbyMutiActivity.instance = null;
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Empties the server's store; the server stays up for the next test. */
	public static void stopServer() {
		StubServer.clear();
	}

	/** Each test starts with the server up and its store empty (before the test class's own set-up). */
	@Before
	public void startServerBeforeEachTest() throws Exception {
		startServer();
	}

	@After
	public void stopServerAfterEachTest() {
		stopServer();
	}

	/** The last SMS code that the server issued for the mobile number. */
	public static String smsCode(String mobile) {
		String log;
		synchronized (serverLog) {
			log = new String(serverLog.toByteArray());
		}
		Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(log);
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/**
	 * Runs the main looper, letting its clock go on for delayed messages, until the condition holds (network answers arrive on
	 * other threads); false after 15 s.
	 */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Lets ms of real time pass (the main looper runs meanwhile), for work that shows nothing to wait on. */
	static void settle(long ms) throws Exception {
		final long end = System.currentTimeMillis() + ms;
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** A form POST to a page of the server, for set-up and for reading back what the app stored; returns the answer. */
	static String post(String page, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(MobileApplication.getInstance().serverAddress + page).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		in.close();
		return new String(body.toByteArray(), "UTF-8");
	}

	/** Registers a verified account (the SMS code the server logged, then sign-up with PASSWORD, nickname, sex and a SIM); returns its user. */
	static UserInfo register(String mobile, String nickname, int sex) throws Exception {
		post("chatbar_do.php", "ac=smsverify&mobile=" + mobile);
		ResultEntity r = JsonUtil.fromJson(post("chatbar_do.php", "ac=register&mobile=" + mobile + "&password=" + PASSWORD + "&verify="
				+ smsCode(mobile) + "&nickname=" + URLEncoder.encode(nickname, "UTF-8") + "&sex=" + sex + "&imsi=4600" + mobile),
				ResultEntity.class);
		assertTrue(r.msg, r.ret == 1);
		return JsonUtil.fromJson(r.data, UserInfo.class);
	}

	/** Keeps the user in the prefs as the login callback does (password, phone, user, no third-party tag), without the chat login. */
	static UserInfo store(UserInfo user) {
		UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
		prefs.savePassword(PASSWORD);
		prefs.savePhone(user.getMobile());
		prefs.saveUserInfo(user);
		prefs.saveThirdTag("0");
		return user;
	}

	/** Types the mobile and password into the login screen (opened from the "me" tab) and taps login. */
	static LoginActivity typeLogin(String mobile, String password) {
		Intent intent = new Intent().putExtra("ActivityName", "myFragment").putExtra("MobileNumber", "");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.et_login_mobnumber)).setText(mobile);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Logs the user in through the login screen; returns the user once the screen closed and the app's chat account is signed in. */
	static UserInfo logIn(final UserInfo user) throws Exception {
		final LoginActivity login = typeLogin(user.getMobile(), PASSWORD);
		assertTrue("login", waitFor(() -> login.isFinishing() && user.getUid().equals(EMChatManager.getInstance().getCurrentUser())));
		shadowOf(login).clearNextStartedActivities();
		return user;
	}

	/** Logs out of the chat through the app's chat helper. */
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
		assertTrue("logout", waitFor(() -> done[0] && EMChatManager.getInstance().getCurrentUser() == null));
	}

	/** Opens the one-to-one chat with the other user, types the text and taps send; returns the screen once the text is sent. */
	static ChatActivity sendText(UserInfo to, String text) throws Exception {
		if (to.getBigface() == null)
			to.setBigface(""); // the server stand-in leaves out an empty face, which the chat screen needs
		Intent intent = new Intent().putExtra("userId", to.getUid()).putExtra("userinfo", to);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		final EMConversation sent = EMChatManager.getInstance().getConversation(to.getUid());
		assertTrue("sent", waitFor(() -> sent.getMsgCount() > 0 && sent.getLastMessage().status == EMMessage.Status.SUCCESS));
		return chat;
	}

	/**
	 * True when a text view under root, or a row of its lists, shows text. Rows on screen are the lists' children; the others are
	 * made by the adapter (not those on screen: an adapter may hand out the one view it shows for a row, and resets it).
	 */
	static boolean shows(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
			return true;
		if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) root;
			for (int i = 0; i < list.getChildCount(); i++)
				if (shows(list.getChildAt(i), text))
					return true;
			Adapter a = list.getAdapter();
			for (int i = 0; i < a.getCount(); i++)
				if ((i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) && shows(a.getView(i, null, list), text))
					return true;
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (shows(((ViewGroup) root).getChildAt(i), text))
					return true;
		}
		return false;
	}

	/**
	 * Taps the view as a finger would: fails unless it is shown and has a size, and, once its scroll parents are scrolled to it,
	 * its middle is on view inside its window and the screen; then clicks it.
	 */
	static void tap(View v) {
		shadowOf(Looper.getMainLooper()).idle(); // lays out a window just shown
		String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
		assertTrue(name + " shown", v.isShown());
		assertTrue(name + " has a size: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
		Rect visible = new Rect();
		assertTrue(name + " on view at " + x + "," + y, v.getGlobalVisibleRect(visible) && visible.contains(x, y));
		v.getLocationOnScreen(at);
		DisplayMetrics screen = v.getResources().getDisplayMetrics();
		x = at[0] + v.getWidth() / 2;
		y = at[1] + v.getHeight() / 2;
		assertTrue(name + " inside the screen at " + x + "," + y, x >= 0 && y >= 0 && x < screen.widthPixels && y < screen.heightPixels);
		v.performClick();
	}

	/** Draws the screen 30 times, 16 ms of the main looper apart, for the animations and pager slides that run as frames are drawn. */
	static void drawFrames(android.app.Activity screen) {
		Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			screen.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
		}
	}

	/** A size x size JPEG in the app's cache folder, as the gallery, the camera or the system crop would leave it. */
	static File jpeg(String name, int size) throws IOException {
		return jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), size);
	}

	static File jpeg(File file, int size) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}
}
