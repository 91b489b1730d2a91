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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J1: the launcher shows the guide pages on a version's first launch and the main screen after; saved credentials log in again. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
	@After
	public void tearDown() {
		System.clearProperty("stub.signin.userId");
	}

	@Test
	public void firstLaunchShowsGuidePagesAndTheNextOpensTheMainScreen() throws Exception {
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

	@Test
	public void savedCredentialsLogInAgainOnTheNextStart() throws Exception {
		String uid = AppTestSupport.logIn(AppTestSupport.register("13600000001", "Max", 1)).getUid();
		AppTestSupport.logOut();
		UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
		String session = prefs.getUserInfo(true).getSessionid();

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertTrue(AppTestSupport.waitFor(() -> !session.equals(prefs.getUserInfo(true).getSessionid())));
		assertEquals(uid, prefs.getUserInfo(true).getUid());
		assertTrue(AppTestSupport.waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser())));
	}

	@Test
	public void aQqLoginIsRepeatedOnTheNextStart() throws Exception {
		System.setProperty("stub.signin.userId", "qq-7");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_qq_login).performClick();
		// the login screen closes before the app's chat account is signed in
		assertTrue(AppTestSupport.waitFor(() -> login.isFinishing() && EMChatManager.getInstance().getCurrentUser() != null));
		String uid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(true).getUid();
		assertEquals(uid, EMChatManager.getInstance().getCurrentUser());
		AppTestSupport.logOut();

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertTrue(AppTestSupport.waitFor(() -> uid.equals(EMChatManager.getInstance().getCurrentUser())));
		assertEquals("tencent", MobileApplication.getInstance().getPrefsHelper().getThirdTag());
	}
}
