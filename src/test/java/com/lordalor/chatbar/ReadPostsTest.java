package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.lordalor.chatbar.activity.CollectActivity;
import com.lordalor.chatbar.activity.ForwardDynamicActivity;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.activity.HotMutiDynamicActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.view.DynamicDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

/** J14: a followed user's post shows in the follow and hot feeds, opens in detail; comments, likes, forwards and deletes are stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class ReadPostsTest extends AppTestSupport {
	private UserInfo carol;
	private UserInfo dave;

	@Before
	public void setUp() throws Exception {
		carol = AppTestSupport.register("13800000141", "Carol", 1);
		AppTestSupport.post("chatbar_cp.php", "ac=doing&op=cdn_add_doing&addsubmit=True&doingtype=1&message=Sunset+at+the+pier&lbuid="
				+ carol.getUid());
		dave = AppTestSupport.logIn(AppTestSupport.register("13800000142", "Dave", 1));
		AppTestSupport.post("chatbar_cp.php", "ac=attention&op=add&uid=" + carol.getUid() + "&lbuid=" + dave.getUid());
	}

	@Test
	public void followedPostIsReadAndCommented() throws Exception {
		final FriendsDynamicActivityNew feed = Robolectric.buildActivity(FriendsDynamicActivityNew.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(feed.findViewById(R.id.listView), "Sunset at the pier")));
		findRow(feed.findViewById(R.id.listView)).performClick();
		Intent next = shadowOf(feed).getNextStartedActivityForResult().intent;
		assertEquals(FriendsDynamicDetailActivityNew.class.getName(), next.getComponent().getClassName());

		final ActivityController<FriendsDynamicDetailActivityNew> detailController = Robolectric.buildActivity(
				FriendsDynamicDetailActivityNew.class, next).setup();
		final FriendsDynamicDetailActivityNew detail = detailController.get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(detail.findViewById(R.id.listView), "Sunset at the pier")));
		detail.findViewById(R.id.ll_dynamic_msg).performClick();
		Intent commentIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(ForwardDynamicActivity.class.getName(), commentIntent.getComponent().getClassName());

		final ForwardDynamicActivity comment = Robolectric.buildActivity(ForwardDynamicActivity.class, commentIntent).setup().get();
		((EditText) comment.findViewById(R.id.et_sendmessage)).setText("Lovely colours");
		comment.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> comment.isFinishing()));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=reply&view=doingreply&doid=1").contains("Lovely colours"));
		shadowOf(detail).receiveResult(commentIntent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(detail.findViewById(R.id.listView), "Lovely colours")));
	}

	@Test
	public void hotFeedShowsThePostAndALikeIsCounted() throws Exception {
		final HotMutiDynamicActivity hot = Robolectric.buildActivity(HotMutiDynamicActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(hot.findViewById(R.id.viewPager), "Sunset at the pier")));
		DynamicDetailView row = findRow(hot.findViewById(R.id.viewPager));
		row.findViewById(R.id.ll_dynamic_up).performClick();
		final TextView likes = (TextView) row.findViewById(R.id.tv_dynamic_up_num);
		assertTrue(AppTestSupport.waitFor(() -> "1".equals(likes.getText().toString())));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=doing&view=hotdoing&lbuid=1").contains("\"good\":1"));
	}

	@Test
	public void forwardedPostShowsInTheForwardersFeed() throws Exception {
		final FriendsDynamicActivityNew feed = Robolectric.buildActivity(FriendsDynamicActivityNew.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> findRow(feed.findViewById(R.id.listView)) != null));
		findRow(feed.findViewById(R.id.listView)).findViewById(R.id.ll_dynamic_relay).performClick();
		Intent forwardIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
		final ForwardDynamicActivity forward = Robolectric.buildActivity(ForwardDynamicActivity.class, forwardIntent).setup().get();
		((EditText) forward.findViewById(R.id.et_sendmessage)).setText("Look at this");
		forward.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> forward.isFinishing()));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=reprint&view=doingreprint&doid=1").contains("Look at this"));
		final FriendsDynamicActivityNew again = Robolectric.buildActivity(FriendsDynamicActivityNew.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(again.findViewById(R.id.listView), "Look at this")));
	}

	@Test
	public void ownPostIsDeletedFromItsDetailAndLeavesTheFeed() throws Exception {
		AppTestSupport.post("chatbar_cp.php", "ac=doing&op=cdn_add_doing&addsubmit=True&doingtype=1&message=Dave+was+here&lbuid=" + dave.getUid());
		final FriendsDynamicActivityNew feed = Robolectric.buildActivity(FriendsDynamicActivityNew.class).setup().get();
		final android.view.View list = feed.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list, "Dave was here")));
		findRow(list).performClick();
		Intent open = shadowOf(feed).getNextStartedActivityForResult().intent;
		final FriendsDynamicDetailActivityNew detail = Robolectric.buildActivity(FriendsDynamicDetailActivityNew.class, open).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(detail.findViewById(R.id.listView), "Dave was here")));
		detail.showRightImage().performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> detail.isFinishing()));
		assertFalse(AppTestSupport.post("chatbar_space.php", "do=doing&view=me&lbuid=" + dave.getUid()).contains("Dave was here"));
		shadowOf(feed).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.shows(list, "Dave was here")));
		assertTrue(AppTestSupport.shows(list, "Sunset at the pier"));
	}

	@Test
	public void discoverTabsFollowPageShowsThePostAndOpensIt() throws Exception {
		final MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		AppTestSupport.tap(tabs.getTabWidget().getChildTabViewAt(1));
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.item4) != null));
		AppTestSupport.tap(main.findViewById(R.id.item4));
		final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager);
		// the pager slides to the page as frames are drawn
		final android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470,
				android.graphics.Bitmap.Config.ARGB_8888));
		assertTrue(AppTestSupport.waitFor(() -> {
			main.getWindow().getDecorView().draw(frame);
			return AppTestSupport.shows(pager, "Sunset at the pier") && pager.getScrollX() == 3 * pager.getWidth();
		}));
		AppTestSupport.tap(findRow(pager).findViewById(R.id.txt_dynamic_content));
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(FriendsDynamicDetailActivityNew.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void favouritesListShowsAFavouriteWithoutTheEmptyNote() throws Exception {
		AppTestSupport.post("chatbar_space.php", "do=collect&op=add&title=Pier+photo&note=Sunset+at+the+pier&conickname=Carol&lbuid=" + dave.getUid());
		// a post favourite, as a post's 收藏 sends it
		AppTestSupport.post("chatbar_space.php", "do=docollect&op=add&id=1&colluid=" + carol.getUid() + "&colltype=1&content=Sunset+at+the+pier&lbuid="
				+ dave.getUid());
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		AppTestSupport.tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4));
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.my_item_rl_sc) != null));
		AppTestSupport.tap(main.findViewById(R.id.my_item_rl_sc));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectActivity.class.getName(), open.getComponent().getClassName());
		final CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class, open).setup().get();
		final android.view.ViewGroup pages = (android.view.ViewGroup) favourites.findViewById(R.id.vPager);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(pages, "Sunset at the pier")));
		for (int i = 0; i < pages.getChildCount(); i++)
			if (AppTestSupport.shows(pages.getChildAt(i), "Sunset at the pier")) {
				assertTrue(pages.getChildAt(i).findViewById(R.id.lv_collect).getHeight() > 0);
				assertFalse(pages.getChildAt(i).findViewById(R.id.tv_empty).isShown());
			}
		// each page lists its own favourite once, no blank row
		for (int i = 0; i < pages.getChildCount(); i++) {
			final android.widget.ListView list = (android.widget.ListView) pages.getChildAt(i).findViewById(R.id.lv_collect);
			assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount()));
			// its time shows as a date, not the kept seconds
			assertTrue(AppTestSupport.waitFor(() -> list.findViewById(R.id.tv_time) != null));
			String time = ((TextView) list.findViewById(R.id.tv_time)).getText().toString();
			assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
			for (int row = list.getHeaderViewsCount(); row < list.getCount() - list.getFooterViewsCount(); row++)
				assertTrue("row " + row, AppTestSupport.shows(list.getAdapter().getView(row, null, list), "Sunset at the pier"));
			// a long press on the row opens its menu, and lifting the finger opens nothing more
			android.view.View row = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.rl_collect_parent);
			long down = android.os.SystemClock.uptimeMillis();
			row.onTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
			AppTestSupport.settle(android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 200);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			row.onTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
			AppTestSupport.settle(200);
			assertEquals(null, shadowOf(favourites).getNextStartedActivity());
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	/** A post row of the first list under root: a row on screen, else one its adapter makes (see AppTestSupport.shows). */
	private static DynamicDetailView findRow(android.view.View root) {
		if (root instanceof android.widget.ListView) {
			android.widget.ListView list = (android.widget.ListView) root;
			for (int i = 0; i < list.getChildCount(); i++)
				if (list.getChildAt(i).findViewById(R.id.dynamic_detail_view) != null)
					return (DynamicDetailView) list.getChildAt(i).findViewById(R.id.dynamic_detail_view);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				android.view.View v = i >= list.getFirstVisiblePosition() && i <= list.getLastVisiblePosition() ? null
						: list.getAdapter().getView(i, null, list);
				if (v != null && v.findViewById(R.id.dynamic_detail_view) != null)
					return (DynamicDetailView) v.findViewById(R.id.dynamic_detail_view);
			}
		} else if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				DynamicDetailView row = findRow(((android.view.ViewGroup) root).getChildAt(i));
				if (row != null)
					return row;
			}
		}
		return null;
	}

	@Test
	public void favouriteVoicePlaysAgainAfterItEndsAndAfterTheScreenWasLeft() throws Exception {
		String made = AppTestSupport.post("chatbar_space.php", "do=docollect&op=add&colluid=" + carol.getUid() + "&colltype=1&audio="
				+ java.net.URLEncoder.encode("[{\"file\":\"http://files.example/voice/pier.aac\",\"length\":\"2\"}]", "UTF-8")
				+ "&lbuid=" + dave.getUid());
		// the clip as an earlier play left it on the phone
		java.nio.file.Files.write(new java.io.File(com.lordalor.chatbar.util.FileUtils2.getSoundDir(), "pier.aac").toPath(), new byte[] { 1, 2, 3 });
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
		ActivityController<com.lordalor.chatbar.activity.CollectDetailActivity> screen = Robolectric.buildActivity(
				com.lordalor.chatbar.activity.CollectDetailActivity.class,
				new Intent().putExtra("id", new org.json.JSONObject(made).getJSONObject("data").getString("id"))).setup();
		final android.view.View voice = screen.get().findViewById(R.id.ll_collectDetail_audioParent);
		final android.widget.ImageView icon = (android.widget.ImageView) screen.get().findViewById(R.id.iv_collectDetail_audioPlay);
		assertTrue(AppTestSupport.waitFor(() -> voice.isShown()));
		AppTestSupport.tap(voice);
		assertTrue("plays", icon.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
		assertTrue("ends", AppTestSupport.waitFor(() -> !(icon.getDrawable() instanceof android.graphics.drawable.AnimationDrawable)));
		AppTestSupport.tap(voice);
		assertTrue("plays after it ended", icon.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
		screen.pause().resume();
		AppTestSupport.tap(voice);
		assertTrue("plays after the screen was left", icon.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
	}

	@Test
	public void tappingAPostersFaceInTheHotFeedOpensTheirPostsOnce() throws Exception {
		final HotMutiDynamicActivity hot = Robolectric.buildActivity(HotMutiDynamicActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(hot.findViewById(R.id.viewPager), "Sunset at the pier")));
		findRow(hot.findViewById(R.id.viewPager)).findViewById(R.id.iv_dynamic_item_head).performClick();
		Intent open = shadowOf(hot).getNextStartedActivity();
		assertEquals(FriendsDynamicActivityNew.class.getName(), open.getComponent().getClassName());
		assertEquals(carol.getUid(), open.getStringExtra("uid"));
		assertEquals(null, shadowOf(hot).getNextStartedActivity());
	}
}
