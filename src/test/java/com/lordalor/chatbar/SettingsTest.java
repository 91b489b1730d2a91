package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.ToggleButton;

import com.lordalor.chatbar.activity.FeedbackActivity;
import com.lordalor.chatbar.activity.MessageSetActivity;
import com.lordalor.chatbar.activity.SystemSetActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J22: from the system settings, the message alert switch is kept and used and the receive switch kept, and feedback reaches the server; notices, group alerts and a chat's mute show what was stored; the help page loads; logging out from the settings, reached from the main screen's 我 tab, opens the login screen logged out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.store(AppTestSupport.register("13900000022", "钱包0022", 1));
	}

	private static <T extends Activity> T open(Activity from, int row, Class<T> cls) {
		from.findViewById(row).performClick();
		return open(from, cls);
	}

	/** The main screen with its 我 tab tapped and shown. */
	private static MainFragment meTab() throws Exception {
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		AppTestSupport.tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4));
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.my_item_rl_notice) != null));
		return main;
	}

	private static <T extends Activity> T open(Activity from, Class<T> cls) {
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
		alerts.findViewById(R.id.message_mTogBtn_jieshou).performClick();
		MessageSetActivity reopened = open(settings, R.id.rl_message_set, MessageSetActivity.class);
		assertFalse(((ToggleButton) reopened.findViewById(R.id.message_mTogBtn_tixing)).isChecked());
		assertTrue(((ToggleButton) reopened.findViewById(R.id.message_mTogBtn_jieshou)).isChecked());

		final FeedbackActivity feedback = open(settings, R.id.rl_feedback, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.et_opinion_content)).setText("聊天列表加载太慢");
		feedback.findViewById(R.id.my_noti_delete).performClick();
		assertTrue(AppTestSupport.waitFor(feedback::isFinishing));
		assertEquals("谢谢您的宝贵意见,我们会及时处理!", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=idea&lbuid=" + feedback.currentUser.getUid()).contains("聊天列表加载太慢"));
	}

	@Test
	public void logOutFromTheSettingsOpensTheLoginScreenLoggedOut() throws Exception {
		AppTestSupport.logIn(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false));
		MainFragment main = meTab();
		AppTestSupport.tap(main.findViewById(R.id.my_item_rl_user_set));
		SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AppTestSupport.tap(settings.findViewById(R.id.btn_logout));
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(TextUtils.isEmpty(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid()));
	}

	@Test
	public void noticesAndGroupAlertsShowWhatWasStored() throws Exception {
		String me = com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		com.lordalor.chatbar.bean.UserInfo giver = AppTestSupport.register("13900000122", "送花人", 2);
		// A recharge on the giver's account, as a paid order leaves it (the payment stand-ins never pay).
		stubserver.StubServer.setBalanceForTest(giver.getUid(), 100, 0);
		AppTestSupport.post("chatbar_cp.php", "ac=magic&op=present&mid=1&count=1&suid=" + me + "&lbuid=" + giver.getUid());
		// 我 → 我的通知, the tab's last rows scrolled into view
		MainFragment main = meTab();
		AppTestSupport.tap(main.findViewById(R.id.my_item_rl_notice));
		final Activity notices = open(main, com.lordalor.chatbar.activity.MyNoticeActivity.class);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(notices.findViewById(R.id.lv_notice), "送花人")));

		AppTestSupport.post("chatbar_cp.php", "ac=mtag&op=create&tagname=" + java.net.URLEncoder.encode("读书会", "UTF-8") + "&lbuid=" + me);
		final Activity alerts = Robolectric.buildActivity(com.lordalor.chatbar.activity.MessageSetting.class).setup().get();
		final android.widget.ListView list = (android.widget.ListView) alerts.findViewById(R.id.lv_messagesetting);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1));
		ToggleButton alert = (ToggleButton) list.getAdapter().getView(0, null, list).findViewById(R.id.message_mTogBtn);
		assertTrue(AppTestSupport.shows(list, "读书会") && alert.isChecked());
		alert.performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", "do=msgalert&view=getmsgalert&lbuid=" + me)
				.contains("\"msgalert\":\"2\"")));
		final Activity again = Robolectric.buildActivity(com.lordalor.chatbar.activity.MessageSetting.class).setup().get();
		final android.widget.ListView list2 = (android.widget.ListView) again.findViewById(R.id.lv_messagesetting);
		assertTrue(AppTestSupport.waitFor(() -> list2.getAdapter().getCount() == 1));
		assertFalse(((ToggleButton) list2.getAdapter().getView(0, null, list2).findViewById(R.id.message_mTogBtn)).isChecked());

		// a pull to refresh of the notices while the network is down ends with the failure shown
		stubserver.StubServer.stop();
		((com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView) notices.findViewById(R.id.lv_notice)).startRefresh();
		assertTrue(AppTestSupport.waitFor(() -> "网络连接异常!".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(AppTestSupport.shows(notices.findViewById(R.id.lv_notice), "正在刷新..."));
	}

	@Test
	public void chatMuteIsKeptAndHelpPageLoads() throws Exception {
		com.lordalor.chatbar.bean.UserInfo peer = AppTestSupport.register("13900000123", "聊友", 2);
		AppTestSupport.logIn(com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false));
		Intent chat = new Intent().putExtra("chatuser", peer);
		final Activity setting = Robolectric.buildActivity(com.lordalor.chatbar.activity.HX.ChatSettingActivity.class, chat).setup().get();
		final ToggleButton mute = (ToggleButton) setting.findViewById(R.id.tb_chat_mTogBtn);
		AppTestSupport.settle(500);
		assertFalse(mute.isChecked());
		mute.performClick();
		String me = com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		String talk = "do=friend&op=gettalk&suid=" + peer.getUid() + "&lbuid=" + me;
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", talk).contains("\"shield\":2")));
		final Activity reopened = Robolectric.buildActivity(com.lordalor.chatbar.activity.HX.ChatSettingActivity.class, chat).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> ((ToggleButton) reopened.findViewById(R.id.tb_chat_mTogBtn)).isChecked()));

		SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		Activity help = open(settings, R.id.rl_help, com.lordalor.chatbar.activity.HelpActivity.class);
		String url = shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(page.getContentType().startsWith("text/html"));
	}
	@Test
	public void groupAlertSwitchedWhileTheListScrollsIsKeptOnItsOwnRow() throws Exception {
		String me = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		for (int i = 1; i <= 15; i++)
			AppTestSupport.post("chatbar_cp.php", "ac=mtag&op=create&tagname=club" + i + "&lbuid=" + me);
		final Activity alerts = Robolectric.buildActivity(com.lordalor.chatbar.activity.MessageSetting.class).setup().get();
		final android.widget.ListView list = (android.widget.ListView) alerts.findViewById(R.id.lv_messagesetting);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 15));
		AppTestSupport.tap(list.getChildAt(0).findViewById(R.id.message_mTogBtn));
		list.scrollListBy(list.getHeight()); // the finger moves on before the server answers
		assertTrue(AppTestSupport.waitFor(() -> !((ToggleButton) list.getAdapter().getView(0, null, list).findViewById(R.id.message_mTogBtn))
				.isChecked()));
		for (int i = 1; i < 15; i++)
			assertTrue("row " + i, ((ToggleButton) list.getAdapter().getView(i, null, list).findViewById(R.id.message_mTogBtn)).isChecked());
	}
}
