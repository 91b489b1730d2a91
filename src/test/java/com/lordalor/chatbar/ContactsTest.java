package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.lordalor.chatbar.activity.AddFriendsActivity;
import com.lordalor.chatbar.activity.AttentionAndFansAndRecommendListActivity;
import com.lordalor.chatbar.activity.BackListActivity;
import com.lordalor.chatbar.activity.FansOrAttentionListActivity;
import com.lordalor.chatbar.activity.FriendAndFansActivity;
import com.lordalor.chatbar.activity.HomepageManagerActivity;
import com.lordalor.chatbar.activity.SystemSetActivity;
import com.lordalor.chatbar.activity.friends.HandMoreActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.activity.speechlive.CreateChannel;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dslv.DragSortListView;
import com.lordalor.chatbar.fragment.MainFragment;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** J10: finding a user opens their page, whose 加入通讯录 is followed by a new login that opens the main screen; the fans page and the channel form open from the main screen's contacts; follows, homepage contacts and the blacklist are listed from the server and can be changed; the main screen's home tab, swiped to its second card before, shows on return and reloads once. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestSupport {
	private UserInfo gina;
	private UserInfo hank;
	private UserInfo ivan;
	private UserInfo jill;

	@Before
	public void setUp() throws Exception {
		gina = AppTestSupport.register("13800000101", "Gina", 2); // the one woman: the home tab of Hank (a man) lists her
		ivan = AppTestSupport.register("13800000103", "Ivan", 1);
		jill = AppTestSupport.register("13800000104", "Jill", 1);
		hank = AppTestSupport.logIn(AppTestSupport.register("13800000102", "Hank", 1));
	}

	@Test
	public void foundUserOpensTheirPageAndFollowsAreListed() throws Exception {
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.tv_contacts_add_friends) != null));
		AppTestSupport.tap(main.findViewById(R.id.tv_contacts_add_friends));
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals(AddFriendsActivity.class.getName(), add.getComponent().getClassName());
		final AddFriendsActivity find = Robolectric.buildActivity(AddFriendsActivity.class, add).setup().get();
		EditText key = (EditText) find.findViewById(R.id.et_search_by);
		key.requestFocus();
		shadowOf(find).setCurrentFocus(key);
		key.setText("Gina");
		find.findViewById(R.id.btn_search).performClick();
		final ListView found = (ListView) find.findViewById(R.id.lv);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(found, "Gina")));
		assertFalse(AppTestSupport.shows(found, "Ivan"));
		found.performItemClick(null, 1, 1);
		Intent page = shadowOf(find).getNextStartedActivity();
		assertEquals(UserCenterActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(gina.getUid(), page.getStringExtra("uid"));
		// her page's menu: 加入通讯录 (the home tab not visited); then 退出登录 and a new login open the main screen and its home tab
		UserCenterActivity her = Robolectric.buildActivity(UserCenterActivity.class, page).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(her.findViewById(R.id.listView), "Gina")));
		AppTestSupport.tap(her.findViewById(R.id.img_myRightBtn));
		HandMoreActivity more = Robolectric.buildActivity(HandMoreActivity.class, shadowOf(her).getNextStartedActivityForResult().intent).setup().get();
		AppTestSupport.tap(more.findViewById(R.id.addToHome));
		assertTrue(AppTestSupport.waitFor(() -> more.findViewById(R.id.removeToHome).getVisibility() == View.VISIBLE));
		AppTestSupport.tap(Robolectric.buildActivity(SystemSetActivity.class).setup().get().findViewById(R.id.btn_logout));
		AppTestSupport.logIn(hank);
		MainFragment again = Robolectric.buildActivity(MainFragment.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(again.findViewById(R.id.viewPager), "Gina")));

		AppTestSupport.post("chatbar_cp.php", "ac=attention&op=add&uid=" + gina.getUid() + "&lbuid=" + hank.getUid());
		Intent follows = new Intent().putExtra("type", 2).putExtra("userinfo", hank);
		final FansOrAttentionListActivity list = Robolectric.buildActivity(FansOrAttentionListActivity.class, follows).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list.findViewById(R.id.listView), "Gina")));
		assertFalse(AppTestSupport.shows(list.findViewById(R.id.listView), "Ivan"));

		// forwarding a message: the follows filtered down to Jill, her row asks to forward to Jill
		AppTestSupport.post("chatbar_cp.php", "ac=attention&op=add&uid=" + jill.getUid() + "&lbuid=" + hank.getUid());
		final FriendAndFansActivity pick = Robolectric.buildActivity(FriendAndFansActivity.class, new Intent().putExtra("forward_msg_id", "1")).setup().get();
		final ListView follows2 = (ListView) ((ViewPager) pick.findViewById(R.id.vPager)).getChildAt(0).findViewById(R.id.country_lvcountry);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(follows2, "Gina") && AppTestSupport.shows(follows2, "Jill")));
		((EditText) pick.findViewById(R.id.filter_edit)).setText("Jill");
		int row = follows2.getHeaderViewsCount();
		follows2.performItemClick(follows2.getAdapter().getView(row, null, follows2), row, row);
		assertTrue("asks to forward to Jill", AppTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pick.getString(R.string.confirm_forward_to, "Jill")));
	}

	@Test
	public void fansPageOpensBySwipeAndByTab() throws Exception {
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.contacts_header_item1) != null));
		// the header's 创建频道 icon, once the image loader shows it, has a finger's size and opens the channel form
		ImageView channelIcon = (ImageView) main.findViewById(R.id.img_head_channel);
		assertTrue(AppTestSupport.waitFor(() -> channelIcon.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable));
		AppTestSupport.tap(channelIcon);
		assertTrue(channelIcon.getWidth() + "x" + channelIcon.getHeight(),
				Math.min(channelIcon.getWidth(), channelIcon.getHeight()) >= 24 * channelIcon.getResources().getDisplayMetrics().density);
		Intent channel = shadowOf(main).getNextStartedActivity();
		assertTrue(Robolectric.buildActivity(CreateChannel.class, channel).setup().get().findViewById(R.id.btn_channel_create).isShown());
		main.findViewById(R.id.contacts_header_item1).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(AttentionAndFansAndRecommendListActivity.class.getName(), open.getComponent().getClassName());
		AttentionAndFansAndRecommendListActivity contacts = Robolectric.buildActivity(AttentionAndFansAndRecommendListActivity.class, open)
				.setup().get();
		ViewPager pages = (ViewPager) contacts.findViewById(R.id.vPager);
		RadioButton follows = (RadioButton) contacts.findViewById(R.id.tab_bt_attention);
		RadioButton fans = (RadioButton) contacts.findViewById(R.id.tab_bt_group);
		pages.setCurrentItem(1);
		assertTrue(fans.isChecked());
		follows.performClick();
		assertEquals(0, pages.getCurrentItem());
		fans.performClick();
		assertEquals(1, pages.getCurrentItem());
	}

	@Test
	public void homepageContactsAreAddedSortedAndRemoved() throws Exception {
		AppTestSupport.register("13800000105", "Kate", 2); // a second woman: a second card to swipe to
		ActivityController<MainFragment> main = Robolectric.buildActivity(MainFragment.class).setup();
		final ViewPager homeTab = (ViewPager) main.get().findViewById(R.id.viewPager);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(homeTab, "Gina") && homeTab.getAdapter().getCount() == 2));
		homeTab.beginFakeDrag(); // a finger swipes to the second card
		homeTab.fakeDragBy(-homeTab.getWidth() * 0.6f);
		homeTab.endFakeDrag();
		assertTrue(AppTestSupport.waitFor(() -> homeTab.getCurrentItem() == 1));
		main.pause().stop();
		for (UserInfo u : new UserInfo[] { gina, ivan }) {
			HandMoreActivity more = Robolectric.buildActivity(HandMoreActivity.class, new Intent().putExtra("userInfo", u)).setup().get();
			final View remove = more.findViewById(R.id.removeToHome);
			more.findViewById(R.id.addToHome).performClick();
			assertTrue(AppTestSupport.waitFor(() -> remove.getVisibility() == View.VISIBLE));
		}
		// back on the main screen, the home tab reloads once and shows
		int requests = homepageRequests(() -> {
			main.restart().resume();
			assertTrue(AppTestSupport.waitFor(() -> homeTab.isShown() && homeTab.getCurrentItem() == 0 && AppTestSupport.shows(homeTab, "Gina")));
			AppTestSupport.settle(3000);
			return null;
		});
		assertEquals(1, requests);
		HomepageManagerActivity home = Robolectric.buildActivity(HomepageManagerActivity.class).setup().get();
		final DragSortListView list = (DragSortListView) home.findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list, "Gina") && AppTestSupport.shows(list, "Ivan")));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		int first = list.getHeaderViewsCount();
		View top = list.getChildAt(first), second = list.getChildAt(first + 1);
		assertTrue(list.startDrag(first + 1, second.getTop() + second.getHeight() / 2));
		list.moveDrag(top.getTop() + 1);
		list.stopDrag(true);
		assertTrue(AppTestSupport.waitFor(() -> {
			String order = AppTestSupport.post("chatbar_space.php", "do=contact&op=contactlist&lbuid=" + hank.getUid());
			return order.indexOf("Ivan") >= 0 && order.indexOf("Ivan") < order.indexOf("Gina");
		}));
		list.removeItem(first + 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_chat_isok).performClick();
		assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.shows(list, "Gina")));
		assertTrue(AppTestSupport.shows(list, "Ivan"));
		String stored = AppTestSupport.post("chatbar_space.php", "do=contact&op=contactlist&lbuid=" + hank.getUid());
		assertTrue(stored.contains("Ivan") && !stored.contains("Gina"));
	}

	@Test
	@Config(qualifiers = "w360dp-h900dp")
	public void reorderThatTheServerMissesIsUndone() throws Exception {
		for (UserInfo u : new UserInfo[] { gina, ivan, jill })
			AppTestSupport.post("chatbar_cp.php", "ac=contact&op=add&uid=" + u.getUid() + "&lbuid=" + hank.getUid());
		HomepageManagerActivity home = Robolectric.buildActivity(HomepageManagerActivity.class).setup().get();
		final DragSortListView list = (DragSortListView) home.findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list, "Jill")));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		StubServer.stop();
		final int first = list.getHeaderViewsCount();
		View third = list.getChildAt(first + 2);
		assertTrue(list.startDrag(first + 2, third.getTop() + third.getHeight() / 2));
		list.moveDrag(list.getChildAt(first).getTop() + 1);
		list.stopDrag(true);
		assertEquals("Jill,Gina,Ivan", order(list));
		assertTrue(AppTestSupport.waitFor(() -> "Gina,Ivan,Jill".equals(order(list))));
	}

	/** The homepage requests that the server logs while the steps run. */
	private static int homepageRequests(Callable<?> steps) throws Exception {
		final PrintStream out = System.out;
		final ByteArrayOutputStream logged = new ByteArrayOutputStream();
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				logged.write(b);
			}
		}, true));
		try {
			steps.call();
		} finally {
			System.setOut(out);
		}
		return new String(logged.toByteArray(), "UTF-8").split("do=homepage", -1).length - 1;
	}

	private static String order(DragSortListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			for (String n : new String[] { "Gina", "Ivan", "Jill" })
				if (AppTestSupport.shows(list.getAdapter().getView(i, null, list), n))
					names.append(names.length() == 0 ? "" : ",").append(n);
		return names.toString();
	}

	@Test
	public void blacklistedUserIsListedAndLetBack() throws Exception {
		AppTestSupport.post("chatbar_cp.php", "ac=friend&op=blacklist&uid=" + gina.getUid() + "&lbuid=" + hank.getUid());
		final BackListActivity black = Robolectric.buildActivity(BackListActivity.class).setup().get();
		final ListView list = (ListView) black.findViewById(R.id.lv_backlist);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list, "Gina")));
		list.performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_chat_isok).performClick();
		assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.shows(list, "Gina")));
		assertFalse(AppTestSupport.post("chatbar_space.php", "do=blacklist&lbuid=" + hank.getUid()).contains("Gina"));
	}
}
