package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.fragment.MainFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J1: the launcher shows the guide pages on a version's first launch and the main screen after. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstLaunchShowsGuidePagesAndTheNextOpensTheMainScreen() {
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
}
