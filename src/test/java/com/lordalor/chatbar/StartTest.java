package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.util.UserPrefs;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J1: the launcher shows the guide pages on a version's first launch and the main screen after; saved credentials log in again. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstLaunchShowsGuidePagesAndTheNextOpensTheMainScreen() throws Exception {
		freshWelcomePrefs();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MobileApplication);
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, first.findViewById(R.id.viewPagerContainer).getVisibility());
		assertEquals(3, ((ViewPager) first.findViewById(R.id.viewPager)).getAdapter().getCount());

		WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent started = shadowOf(next).getNextStartedActivity();
		assertEquals(MainFragment.class.getName(), started.getComponent().getClassName());
		assertTrue(next.isFinishing());
	}

	/** WelcomeActivity keeps the first test's preferences in statics; point them at this test's application. */
	private static UserPrefs freshWelcomePrefs() throws Exception {
		UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
		for (String name : new String[] { "preferences", "app23" }) {
			Field f = WelcomeActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.equals("app23") ? MobileApplication.getInstance() : prefs);
		}
		return prefs;
	}

	@Test
	public void savedCredentialsLogInAgainOnTheNextStart() throws Exception {
		AppTestSupport.startServer();
		try {
			String uid = LoginTest.account("13600000001", "secret1", "Max");
			LoginActivity login = LoginTest.typeLogin("13600000001", "secret1");
			assertTrue(LoginTest.waitFor(login::isFinishing));
			EMChatManager.getInstance().logout(null);
			assertTrue(LoginTest.waitFor(() -> EMChatManager.getInstance().getCurrentUser() == null));
			UserPrefs prefs = freshWelcomePrefs();
			String session = prefs.getUserInfo(true).getSessionid();

			Robolectric.buildActivity(WelcomeActivity.class).setup();
			assertTrue(LoginTest.waitFor(() -> !session.equals(prefs.getUserInfo(true).getSessionid())));
			assertEquals(uid, prefs.getUserInfo(true).getUid());
			assertTrue(LoginTest.waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser())));
		} finally {
			AppTestSupport.stopServer();
		}
	}

	@Test
	public void aQqLoginIsRepeatedOnTheNextStart() throws Exception {
		AppTestSupport.startServer();
		System.setProperty("stub.signin.userId", "qq-7");
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			login.findViewById(R.id.tv_qq_login).performClick();
			assertTrue(LoginTest.waitFor(login::isFinishing));
			String uid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(true).getUid();
			EMChatManager.getInstance().logout(null);
			assertTrue(LoginTest.waitFor(() -> EMChatManager.getInstance().getCurrentUser() == null));
			freshWelcomePrefs();

			Robolectric.buildActivity(WelcomeActivity.class).setup();
			assertTrue(LoginTest.waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser())));
			assertEquals("tencent", MobileApplication.getInstance().getPrefsHelper().getThirdTag());
		} finally {
			System.clearProperty("stub.signin.userId");
			AppTestSupport.stopServer();
		}
	}
}
