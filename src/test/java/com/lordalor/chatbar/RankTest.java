package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordalor.chatbar.activity.MoreLevelsActivity;
import com.lordalor.chatbar.activity.RankActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J18: the glamour and wealth rankings list other users, ordered by gifts received and spent, and open their pages; a group owner picks a level table for the group. */
@RunWith(RobolectricTestRunner.class)
public class RankTest extends AppTestSupport {
	private static String nameAt(ListView list, int pos) {
		ListAdapter a = list.getAdapter();
		View row = a.getView(pos, null, list);
		return ((TextView) row.findViewById(R.id.tv_rank_by_glamour_item_nickname)).getText().toString();
	}

	/** The glamour and wealth lists of the rankings screen, once both have their answers. */
	private static ListView[] rankLists(RankActivity rank) throws Exception {
		ViewPager pager = (ViewPager) rank.findViewById(R.id.vPager);
		final ListView glamour = (ListView) pager.getChildAt(0).findViewById(R.id.listView);
		final ListView wealth = (ListView) pager.getChildAt(1).findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> glamour.getAdapter() != null && wealth.getAdapter() != null));
		return new ListView[] { glamour, wealth };
	}

	@Test
	public void rankingsListOtherUsersAndTheTabsSwitchPages() throws Exception {
		UserInfo beauty = AppTestSupport.register("13800001801", "美美", 2);
		AppTestSupport.store(AppTestSupport.register("13800001802", "榜主", 1));
		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		ListView[] lists = rankLists(rank);
		ListView glamour = lists[0], wealth = lists[1];
		int header = glamour.getHeaderViewsCount();
		assertEquals(header + 1, glamour.getAdapter().getCount() - glamour.getFooterViewsCount());
		assertEquals("美美", nameAt(glamour, header));
		glamour.performItemClick(null, header, header);
		Intent page = shadowOf(rank).getNextStartedActivity();
		assertEquals(UserCenterActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(beauty.getUid(), page.getStringExtra("uid"));
		ViewPager pager = (ViewPager) rank.findViewById(R.id.vPager);
		assertEquals(2, pager.getAdapter().getCount());
		RadioGroup tabs = (RadioGroup) rank.findViewById(R.id.rg_top_tab_menu);
		tabs.check(tabs.getChildAt(1).getId());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void wealthRanksBySpendingAndGlamourByReceiving() throws Exception {
		// the server keeps what it stores in a folder of this test's, to come back with it after the network was down
		java.io.File data = java.nio.file.Files.createTempDirectory("server").toFile();
		int port = stubserver.StubServer.start(new java.net.URL(com.lordalor.chatbar.app.MobileApplication.getInstance().serverAddress).getPort(), data);
		UserInfo rose = AppTestSupport.register("13800001804", "小玫", 2);
		UserInfo lily = AppTestSupport.register("13800001805", "小莉", 2);
		UserInfo rich = AppTestSupport.register("13800001806", "土豪", 1);
		// A recharge on the account, as a paid order leaves it (the payment stand-ins never pay).
		stubserver.StubServer.setBalanceForTest(rich.getUid(), 1000, 0);
		AppTestSupport.post("chatbar_cp.php", "ac=magic&op=present&mid=1&count=1&suid=" + rose.getUid() + "&lbuid=" + rich.getUid());
		AppTestSupport.post("chatbar_cp.php", "ac=magic&op=present&mid=3&count=1&suid=" + lily.getUid() + "&lbuid=" + rich.getUid());
		AppTestSupport.store(AppTestSupport.register("13800001807", "看榜", 1));
		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		ListView[] lists = rankLists(rank);
		ListView glamour = lists[0], wealth = lists[1];
		int header = glamour.getHeaderViewsCount();
		assertEquals("小莉", nameAt(glamour, header));
		assertEquals("小玫", nameAt(glamour, header + 1));
		View second = null;
		for (int i = 0; i < glamour.getChildCount(); i++) {
			TextView name = (TextView) glamour.getChildAt(i).findViewById(R.id.tv_rank_by_glamour_item_nickname);
			if (name != null && "小玫".equals(name.getText().toString()))
				second = glamour.getChildAt(i);
		}
		assertTrue("小玫's row is on the screen", second != null);
		AppTestSupport.tap(second.findViewById(R.id.container));
		assertEquals(rose.getUid(), shadowOf(rank).getNextStartedActivity().getStringExtra("uid"));
		View top = wealth.getAdapter().getView(wealth.getHeaderViewsCount(), null, wealth);
		assertEquals("土豪", ((TextView) top.findViewById(R.id.tv_rank_by_wealth_item_nickname)).getText().toString());
		assertEquals("51元", ((TextView) top.findViewById(R.id.tv_rank_by_wealth_item_wealth)).getText().toString());
		// 21 others: a pull to refresh shows the first page of 20, a scroll to the bottom adds the 21st, and so again after a second refresh
		for (int i = 10; i < 28; i++)
			AppTestSupport.register("138000018" + i, "路人" + i, 1);
		final LikeNeteasePull2RefreshListView more = (LikeNeteasePull2RefreshListView) wealth;
		final java.util.concurrent.Callable<Integer> rows = () -> more.getAdapter().getCount() - more.getHeaderViewsCount() - more.getFooterViewsCount();
		for (int round = 0; round < 2; round++) {
			more.startRefresh();
			assertTrue(AppTestSupport.waitFor(() -> rows.call() == 20));
			more.startLoadMore();
			assertTrue("load-more after refresh " + round + " shows the 21st", AppTestSupport.waitFor(() -> rows.call() == 21));
		}
		// a load-more while the network is down, then a refresh and a load-more once it is back show the 21st again
		more.startRefresh();
		assertTrue(AppTestSupport.waitFor(() -> rows.call() == 20));
		stubserver.StubServer.stop();
		more.startLoadMore();
		assertTrue(AppTestSupport.waitFor(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast())));
		stubserver.StubServer.start(port, data);
		more.startRefresh();
		assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.shows(more, "正在刷新...")));
		more.startLoadMore();
		assertTrue(AppTestSupport.waitFor(() -> rows.call() == 21));
	}

	@Test
	public void groupOwnerChoosesALevelTable() throws Exception {
		AppTestSupport.store(AppTestSupport.register("13800001803", "群主", 1));
		String lbuid = com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		ResultEntity made = JsonUtil.fromJson(AppTestSupport.post("chatbar_cp.php", "ac=mtag&op=create&tagname=lv&lbuid=" + lbuid),
				ResultEntity.class);
		GroupEnttiy group = JsonUtil.fromJson(new JSONObject(made.data).getJSONObject("list").toString(), GroupEnttiy.class);
		Intent intent = new Intent().putExtra("group", group);
		MoreLevelsActivity screen = Robolectric.buildActivity(MoreLevelsActivity.class, intent).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("江湖", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		row.findViewById(R.id.container_title).performClick();
		row.findViewById(R.id.container_levelViews).performClick();
		View ok = screen.deleteButton;
		assertEquals(View.VISIBLE, ok.getVisibility());
		ok.performClick();
		assertTrue(AppTestSupport.waitFor(() -> screen.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		GroupEnttiy back = shadowOf(screen).getResultIntent().getParcelableExtra("group");
		assertTrue(back.levelname.startsWith("小虾,少侠,"));
		String stored = AppTestSupport.post("chatbar_space.php", "do=mtag&op=getinfo&tagid=" + group.tagid + "&lbuid=" + lbuid);
		assertTrue(stored, stored.contains("\"level10\":\"无敌\""));
	}
}
