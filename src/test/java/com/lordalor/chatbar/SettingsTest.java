package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lordalor.chatbar.activity.FeedbackActivity;
import com.lordalor.chatbar.activity.MessageSetActivity;
import com.lordalor.chatbar.activity.SystemSetActivity;
import com.lordalor.chatbar.app.MobileApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J22: from the system settings, the message alert switch is kept and used, and feedback reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.store(AppTestSupport.register("13900000022", "钱包0022", 1));
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	private static <T extends Activity> T open(Activity from, int row, Class<T> cls) {
		from.findViewById(row).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	@Test
	public void alertSwitchIsKeptAndFeedbackIsSent() throws Exception {
		SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		MessageSetActivity alerts = open(settings, R.id.rl_message_set, MessageSetActivity.class);
		ToggleButton alert = (ToggleButton) alerts.findViewById(R.id.message_mTogBtn_tixing);
		assertTrue(alert.isChecked());
		alert.performClick();
		assertFalse(MobileApplication.getInstance().getPrefsHelper().isMessageSound());
		assertFalse(MobileApplication.getInstance().getPrefsHelper().isVibration());
		MessageSetActivity reopened = open(settings, R.id.rl_message_set, MessageSetActivity.class);
		assertFalse(((ToggleButton) reopened.findViewById(R.id.message_mTogBtn_tixing)).isChecked());

		final FeedbackActivity feedback = open(settings, R.id.rl_feedback, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.et_opinion_content)).setText("聊天列表加载太慢");
		feedback.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(AppTestSupport.waitFor(feedback::isFinishing));
		assertEquals("谢谢您的宝贵意见,我们会及时处理!", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=idea&lbuid=" + feedback.currentUser.getUid()).contains("聊天列表加载太慢"));
	}
}
