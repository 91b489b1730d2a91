package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.lordalor.chatbar.activity.EnterKarmaActivity;
import com.lordalor.chatbar.activity.FindMoreActivity;
import com.lordalor.chatbar.activity.PicSearchActivity;
import com.lordalor.chatbar.activity.ScreenActivity;
import com.lordalor.chatbar.activity.SearchCriteriaActivity;
import com.lordalor.chatbar.activity.StarOrHusbandActivity;
import com.lordalor.chatbar.activity.StarSoltActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.activity.friends.CitytomakefriendsActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15: people within 20 km are listed nearest first and the filter screen's distance and blood type change the list; the star list and the couple-face search (reached from 发现 → 更多) lead to look-alike users; a constellation search's filter adds an animal sign and lists those born under both; a shake finds the others who shook at the same time; a constellation search lists that sign. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest extends AppTestSupport {
	/** The nicknames a people list shows (its UserInfo rows). */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItem(i) instanceof UserInfo)
				out.add(((UserInfo) a.getItem(i)).getNickname());
		return out;
	}

	@Test
	public void nearbyListsOthersWithin20KmAndTheFilterChangesDistanceAndBloodType() throws Exception {
		UserInfo near = AppTestSupport.register("13800001501", "小红", 2);
		UserInfo far = AppTestSupport.register("13800001502", "小明", 1);
		UserInfo other = AppTestSupport.register("13800001513", "小兰", 2);
		// Where each was last seen (in Beijing, in Urumqi), as a login with a location leaves it, and their blood types (A, A, B).
		AppTestSupport.post("chatbar_cp.php", "ac=profile&blood=1&latitude=39.9&longitude=116.4&lbuid=" + near.getUid());
		AppTestSupport.post("chatbar_cp.php", "ac=profile&blood=1&latitude=43.8&longitude=87.6&lbuid=" + far.getUid());
		AppTestSupport.post("chatbar_cp.php", "ac=profile&blood=2&latitude=39.9&longitude=116.4&lbuid=" + other.getUid());
		AppTestSupport.store(AppTestSupport.register("13800001503", "找人者", 1));
		CitytomakefriendsActivity city = Robolectric.buildActivity(CitytomakefriendsActivity.class).setup().get();
		final ListView list = (ListView) city.findViewById(R.id.lv_findfriends_fujin);
		assertTrue(AppTestSupport.waitFor(() -> names(list).contains("小红") && names(list).contains("小兰")));
		assertEquals("找人者", names(list).get(0));
		assertFalse(names(list).contains("小明"));
		// a tap on a row's content opens that user's page
		final int row = list.getHeaderViewsCount() + names(list).indexOf("小红");
		list.setSelection(row);
		assertTrue(AppTestSupport.waitFor(() -> list.getLastVisiblePosition() >= row));
		assertTrue(((ViewGroup) list.getChildAt(row - list.getFirstVisiblePosition())).getChildAt(0).performClick());
		assertEquals(near.getUid(), shadowOf(city).getNextStartedActivity().getStringExtra("uid"));

		// the filter screen: any distance, blood type A (the menu's rows 不限, A型, ... between dividers)
		city.deleteButton.performClick();
		Intent filter = shadowOf(city).getNextStartedActivityForResult().intent;
		ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, filter).setup().get();
		((RadioGroup) screen.findViewById(R.id.rg_distance)).check(R.id.rb_distance_1);
		screen.findViewById(R.id.tv_blood).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_container)).getChildAt(2).performClick();
		screen.deleteButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		shadowOf(city).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> names(list).contains("小明") && !names(list).contains("小兰")));
		assertTrue(names(list).toString(), names(list).indexOf("小红") < names(list).indexOf("小明"));
	}

	@Test
	public void filterByStarSignAndAnimalSignListsThoseBornUnderBoth() throws Exception {
		// born under 狮子座 in a year of the tiger, of the dragon, and the day before 狮子座 in a year of the tiger
		String[][] born = { { "13800001515", "狮虎", "1986-8-1" }, { "13800001516", "狮龙", "1988-8-10" }, { "13800001517", "蟹虎", "1986-7-22" } };
		for (String[] b : born) {
			AppTestSupport.register(b[0], b[1], 2);
			String[] d = b[2].split("-"); // the sign-up's profile step, with the birth date and the place
			AppTestSupport.post("chatbar_do.php", "ac=register&mobile=" + b[0] + "&password=" + PASSWORD + "&birthyear=" + d[0]
					+ "&birthmonth=" + d[1] + "&birthday=" + d[2] + "&latitude=39.9&longitude=116.4");
		}
		AppTestSupport.store(AppTestSupport.register("13800001518", "看星座", 1));
		// 星座搜索: 狮子座, then its 筛选 (an advanced filter, the star sign taken from the search) adds 虎
		SearchCriteriaActivity criteria = Robolectric.buildActivity(SearchCriteriaActivity.class, new Intent().putExtra("type", 2))
				.setup().get();
		List<View> labels = new ArrayList<View>();
		criteria.findViewById(R.id.ll_items).findViewsWithText((ArrayList<View>) labels, "狮子座", View.FIND_VIEWS_WITH_TEXT);
		AppTestSupport.tap((View) labels.get(0).getParent());
		CitytomakefriendsActivity city = Robolectric.buildActivity(CitytomakefriendsActivity.class, shadowOf(criteria).getNextStartedActivity())
				.setup().get();
		final ListView list = (ListView) city.findViewById(R.id.lv_findfriends_fujin);
		assertTrue(AppTestSupport.waitFor(() -> names(list).contains("狮龙")));
		AppTestSupport.tap(city.deleteButton);
		Intent filter = shadowOf(city).getNextStartedActivityForResult().intent;
		ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, filter).setup().get();
		AppTestSupport.tap(screen.findViewById(R.id.tv_animal)); // the menu's rows between dividers: 不限, 鼠, 牛, 虎 (3), the last row of the screen
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_container)).getChildAt(2 * 3).performClick();
		AppTestSupport.tap(screen.deleteButton);
		shadowOf(city).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> java.util.Arrays.asList("狮虎").equals(names(list))));
	}

	@Test
	public void starListFilteredByNameLeadsToLookalikeUsers() throws Exception {
		AppTestSupport.register("13800001504", "像他", 1);
		AppTestSupport.store(AppTestSupport.register("13800001505", "找明星", 2));
		StarSoltActivity stars = Robolectric.buildActivity(StarSoltActivity.class).setup().get();
		final ListView list = (ListView) stars.findViewById(R.id.country_lvcountry);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4 + list.getHeaderViewsCount()));
		// the grid view (the title bar's right button) shows the same stars, three to a row
		AppTestSupport.tap(stars.findViewById(R.id.img_myRightBtn));
		final ListView grid = (ListView) stars.findViewById(R.id.lv_star);
		assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter().getCount() - grid.getHeaderViewsCount() - grid.getFooterViewsCount() == 2));
		// a pull to refresh shows the first page again
		((com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView) grid).startRefresh();
		assertTrue(AppTestSupport.waitFor(() -> grid.getAdapter().getCount() - grid.getHeaderViewsCount() - grid.getFooterViewsCount() == 2));
		AppTestSupport.tap(stars.findViewById(R.id.img_myRightBtn));
		((EditText) stars.findViewById(R.id.filter_edit)).setText("周");
		assertEquals(1 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent search = shadowOf(stars).getNextStartedActivity();
		assertEquals("周杰伦", search.getStringExtra("starname"));

		PicSearchActivity found = Robolectric.buildActivity(PicSearchActivity.class, search).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> found.findViewById(R.id.found_1).getVisibility() == View.VISIBLE));
		assertEquals(View.INVISIBLE, found.findViewById(R.id.found_2).getVisibility());
		found.findViewById(R.id.found_1).performClick();
		Intent user = shadowOf(found).getNextStartedActivity();
		assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
	}

	private static void shake(EnterKarmaActivity screen) {
		SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
		SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				new float[] { 25f, 0f, 9.8f }).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
	}

	@Test
	public void aShakeAloneFindsNobodyAndThenFindsTheOtherRecentShakerOnce() throws Exception {
		UserInfo fated = AppTestSupport.register("13800001506", "有缘人", 2);
		AppTestSupport.register("13800001514", "没摇", 2);
		AppTestSupport.store(AppTestSupport.register("13800001507", "摇一摇", 1));
		ActivityController<EnterKarmaActivity> c = Robolectric.buildActivity(EnterKarmaActivity.class).create().start();
		EnterKarmaActivity karma = c.get();
		shadowOf((SensorManager) karma.getSystemService(Context.SENSOR_SERVICE)).addSensor(
				ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		c.resume().visible();
		shake(karma);
		AppTestSupport.settle(6500);
		assertTrue(AppTestSupport.waitFor(() -> "未找到有缘用户!".equals(ShadowToast.getTextOfLatestToast())));
		// the other user shakes (the app's request) in the same minute
		AppTestSupport.post("chatbar_space.php", "do=luck&t=102&longitude=116.4&latitude=39.9&lbuid=" + fated.getUid());
		final ListView list = (ListView) karma.findViewById(R.id.lv_fate_list);
		for (int round = 0; round < 2; round++) {
			if (round > 0)
				karma.backLayout.performClick();
			karma.findViewById(R.id.ivStartSearch).performClick();
			AppTestSupport.settle(6500);
			assertTrue(AppTestSupport.waitFor(() -> names(list).contains("有缘人")));
		}
		assertEquals(1, names(list).size());
		assertEquals(View.VISIBLE, karma.findViewById(R.id.lin_fate_bodyParentListview).getVisibility());
	}

	@Test
	public void coupleFaceSearchListsMatchesThatOpenTheirPages() throws Exception {
		AppTestSupport.register("13800001508", "夫妻相", 2);
		AppTestSupport.store(AppTestSupport.register("13800001509", "测脸", 1));
		// main screen → 发现 → 更多 → 夫妻相, the last row of the 更多 list
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		AppTestSupport.tap(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.tvMore) != null));
		AppTestSupport.tap(main.findViewById(R.id.tvMore));
		FindMoreActivity more = Robolectric.buildActivity(FindMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ArrayList<View> rows = new ArrayList<View>();
		assertTrue(AppTestSupport.waitFor(() -> {
			more.findViewById(R.id.listView).findViewsWithText(rows, "夫妻相", View.FIND_VIEWS_WITH_TEXT);
			return !rows.isEmpty();
		}));
		AppTestSupport.tap((View) rows.get(0).getParent());
		StarOrHusbandActivity face = Robolectric.buildActivity(StarOrHusbandActivity.class, shadowOf(more).getNextStartedActivity())
				.setup().get();
		Button match = (Button) face.findViewById(R.id.btn_picSearch_starOrHusband);
		assertEquals("头像匹配", match.getText().toString());
		match.performClick();
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(face).peekNextStartedActivity() != null));
		PicSearchActivity found = Robolectric.buildActivity(PicSearchActivity.class, shadowOf(face).getNextStartedActivity())
				.setup().get();
		ListView list = (ListView) found.findViewById(R.id.lv_picSearch);
		assertEquals(java.util.Arrays.asList("夫妻相"), names(list));
		list.performItemClick(null, 0, 0);
		assertEquals(UserCenterActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void constellationSearchListsOnlyPeopleOfThatSign() throws Exception {
		UserInfo crab = AppTestSupport.register("13800001510", "巨蟹", 2); // born on 巨蟹座's first day in the app's table
		AppTestSupport.post("chatbar_cp.php", "ac=profile&birthyear=1990&birthmonth=6&birthday=21&latitude=39.9&longitude=116.4&lbuid=" + crab.getUid());
		AppTestSupport.register("13800001511", "无星座", 2);
		AppTestSupport.store(AppTestSupport.register("13800001512", "看星座", 1));
		SearchCriteriaActivity criteria = Robolectric.buildActivity(SearchCriteriaActivity.class, new Intent().putExtra("type", 2))
				.setup().get();
		List<View> labels = new ArrayList<View>();
		criteria.findViewById(R.id.ll_items).findViewsWithText((ArrayList<View>) labels, "巨蟹座", View.FIND_VIEWS_WITH_TEXT);
		((View) labels.get(0).getParent()).performClick();
		Intent byStar = shadowOf(criteria).getNextStartedActivity();
		CitytomakefriendsActivity city = Robolectric.buildActivity(CitytomakefriendsActivity.class, byStar).setup().get();
		final ListView list = (ListView) city.findViewById(R.id.lv_findfriends_fujin);
		assertTrue(AppTestSupport.waitFor(() -> names(list).size() > 0));
		assertEquals(java.util.Arrays.asList("巨蟹"), names(list));
	}
}
