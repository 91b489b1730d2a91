package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Button;
import android.widget.TextView;

import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.activity.HX.NewFriendsMsgActivity;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.dialog.InsufficientBalanceDialog;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.activity.friends.HandMoreActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: another user's page shows their profile, the day they signed up and how far they are; following, blacklisting, reporting and calling from it reach the server. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends AppTestSupport {
	private UserInfo erin;
	private UserInfo frank;

	@Before
	public void setUp() throws Exception {
		erin = AppTestSupport.register("13800000111", "Erin", 1);
		frank = AppTestSupport.logIn(AppTestSupport.register("13800000112", "Frank", 1));
	}

	@Test
	public void followAndBlacklistFromTheUserPage() throws Exception {
		// where each was last seen, 0.5 km apart
		AppTestSupport.post("chatbar_cp.php", "ac=profile&latitude=39.9&longitude=116.4&lbuid=" + erin.getUid());
		AppTestSupport.post("chatbar_cp.php", "ac=profile&latitude=39.9045&longitude=116.4&lbuid=" + frank.getUid());
		Intent open = new Intent().putExtra("uid", erin.getUid());
		final UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, open).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(page.findViewById(R.id.listView), "Erin")));
		assertTrue(AppTestSupport.shows(page.findViewById(R.id.listView), "0.5km"));
		final Button follow = (Button) page.findViewById(R.id.btn_findmenu_attention);
		follow.performClick();
		assertTrue(AppTestSupport.waitFor(() -> "已关注".equals(follow.getText().toString())));
		assertTrue(relation("attention", "useratten").contains("\"status\":\"1\""));

		page.findViewById(R.id.img_myRightBtn).performClick();
		Intent more = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(HandMoreActivity.class.getName(), more.getComponent().getClassName());
		HandMoreActivity hand = Robolectric.buildActivity(HandMoreActivity.class, more).setup().get();
		hand.findViewById(R.id.addToBlack).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", "do=blacklist&lbuid=" + frank.getUid())
				.contains("Erin")));
		assertTrue(relation("attention", "useratten").contains("\"status\":\"0\""));
	}

	@Test
	public void homeCardOpensHerPageWithHerProfileOnView() throws Exception {
		final UserInfo gina = AppTestSupport.register("13800000113", "Gina", 2); // a woman: Frank's home tab lists her
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		final ViewGroup cards = (ViewGroup) main.findViewById(R.id.viewPager);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(cards, "Gina")));
		for (int i = 0; i < cards.getChildCount(); i++)
			if (AppTestSupport.shows(cards.getChildAt(i), "Gina"))
				AppTestSupport.tap(cards.getChildAt(i).findViewById(R.id.cardView));
		FriendsInfoActivity page = Robolectric.buildActivity(FriendsInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final TextView number = (TextView) page.findViewById(R.id.tv_chatnum); // her profile, the page's first tab
		assertTrue(AppTestSupport.waitFor(() -> number.getText().toString().contains(gina.getChatbarnum())));
		AppTestSupport.settle(300);
		assertTrue("her profile on view", number.getGlobalVisibleRect(new Rect()));
		// the day she signed up, as a date
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) page.findViewById(R.id.tv_regdate)).getText().toString());
		AppTestSupport.tap(page.findViewById(R.id.ll_fans)); // 关注 and 粉丝 share their row
		assertEquals("该用户还没有粉丝", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addFriendSendsARequestThatReachesTheOtherAccount() throws Exception {
		Robolectric.buildActivity(MainFragment.class).setup(); // the main screen listens for friend requests
		HandMoreActivity hand = Robolectric.buildActivity(HandMoreActivity.class, new Intent().putExtra("userInfo", erin)).setup().get();
		final TextView add = (TextView) hand.findViewById(R.id.addFriend);
		assertTrue(AppTestSupport.waitFor(() -> "添加好友".equals(add.getText().toString())));
		add.performClick();
		assertTrue(AppTestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));

		AppTestSupport.logOut();
		AppTestSupport.logIn(erin);
		Robolectric.buildActivity(MainFragment.class).setup(); // the login opens the main screen, which takes what waited
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(
				Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get().findViewById(R.id.list), "Frank")));
		assertFalse(AppTestSupport.shows(Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get().findViewById(R.id.list), "-ztkj-"));
	}

	@Test
	public void deleteFriendWhileTheNetworkIsDownSaysItFailed() throws Exception {
		AppTestSupport.post("chatbar_cp.php", "ac=friend&op=add&uid=" + erin.getUid() + "&lbuid=" + frank.getUid());
		HandMoreActivity hand = Robolectric.buildActivity(HandMoreActivity.class, new Intent().putExtra("userInfo", erin)).setup().get();
		final TextView delete = (TextView) hand.findViewById(R.id.addFriend);
		assertTrue(AppTestSupport.waitFor(() -> "删除好友".equals(delete.getText().toString())));
		delete.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		stubserver.StubServer.stop();
		confirm.findViewById(R.id.tv_chat_isok).performClick();
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.waitFor(() -> !progress.isShowing()));
		assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
		assertEquals("删除好友", delete.getText().toString());
	}

	@Test
	public void reportNeedsFourCharactersThenIsStoredAndBlocksTheUser() throws Exception {
		HandMoreActivity hand = Robolectric.buildActivity(HandMoreActivity.class, new Intent().putExtra("userInfo", erin)).setup().get();
		hand.findViewById(R.id.reportAndBlack).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		EditText reason = (EditText) report.findViewById(R.id.et_blacklist);
		reason.setText("bad");
		report.findViewById(R.id.tv_blacklist_isok).performClick();
		assertEquals("举报少于4个字", ShadowToast.getTextOfLatestToast());
		reason.setText("Sends spam to everyone");
		report.findViewById(R.id.tv_blacklist_isok).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "感谢的您检举!".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(AppTestSupport.post("chatbar_cp.php", "ac=common&op=list&lbuid=" + frank.getUid()).contains("Sends spam to everyone"));
		assertTrue(AppTestSupport.waitFor(() -> hand.hasResult));
	}

	@Test
	public void callWithoutBalanceAsksForARecharge() throws Exception {
		AppTestSupport.post("chatbar_cp.php", "ac=service&op=addservice&serviceid=8&price=2&lbuid=" + erin.getUid());
		AppTestSupport.post("chatbar_cp.php", "ac=profile&op=call&status=1&lbuid=" + erin.getUid());
		final UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, new Intent().putExtra("uid", erin.getUid()))
				.setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(page.findViewById(R.id.listView), "Erin")));
		page.findViewById(R.id.btn_findmenu_call).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.positive_button).performClick();
		final Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call instanceof CallDialogActivity);
		shadowOf((TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		call.findViewById(R.id.btn_call).performClick();
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsufficientBalanceDialog));
		assertFalse(call.isShowing());
	}

	@Test
	public void moreDataOpensFromItsBarAndCountsReadOnce() throws Exception {
		final UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, new Intent().putExtra("uid", erin.getUid()))
				.setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(page.findViewById(R.id.listView), "Erin")));
		assertEquals("关注0", words(page.findViewById(R.id.ll_attentionContain)));
		assertEquals("粉丝0", words(page.findViewById(R.id.ll_fansContain)));
		View more = page.findViewById(R.id.moreDate);
		assertFalse(more.isShown());
		AppTestSupport.tap(page.findViewById(R.id.linearMore));
		AppTestSupport.drawFrames(page); // the bar opens in a 200 ms animation, which runs as the screen is drawn
		assertTrue(more.isShown() && more.getHeight() > 0);
	}

	/** The words of the text views in a container, one after another, as they read on the screen. */
	private static String words(View container) {
		StringBuilder read = new StringBuilder();
		for (int i = 0; i < ((android.view.ViewGroup) container).getChildCount(); i++)
			if (((android.view.ViewGroup) container).getChildAt(i) instanceof TextView)
				read.append(((TextView) ((android.view.ViewGroup) container).getChildAt(i)).getText());
		return read.toString();
	}

	private String relation(String ac, String op) throws Exception {
		return AppTestSupport.post("chatbar_cp.php", "ac=" + ac + "&op=" + op + "&uid=" + erin.getUid() + "&lbuid=" + frank.getUid());
	}
}
