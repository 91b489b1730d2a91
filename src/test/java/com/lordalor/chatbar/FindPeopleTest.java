package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lordalor.chatbar.activity.PicSearchActivity;
import com.lordalor.chatbar.activity.ScreenActivity;
import com.lordalor.chatbar.activity.StarSoltActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.activity.friends.CitytomakefriendsActivity;
import com.lordalor.chatbar.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15: people nearby are listed and the filter screen narrows them; the star list leads to look-alike users. */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {
	@Before
	public void setUp() throws Exception {
		FinderTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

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
	public void nearbyListsOthersAndTheSexFilterNarrowsIt() throws Exception {
		FinderTestSupport.register("13800001501", "小红", 2, false);
		FinderTestSupport.register("13800001502", "小明", 1, false);
		FinderTestSupport.register("13800001503", "找人者", 1, true);
		CitytomakefriendsActivity city = Robolectric.buildActivity(CitytomakefriendsActivity.class).setup().get();
		final ListView list = (ListView) city.findViewById(R.id.lv_findfriends_fujin);
		assertTrue(AppTestSupport.waitFor(() -> names(list).contains("小红") && names(list).contains("小明")));
		assertEquals("找人者", names(list).get(0));

		city.deleteButton.performClick();
		Intent filter = shadowOf(city).getNextStartedActivityForResult().intent;
		ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, filter).setup().get();
		((RadioGroup) screen.findViewById(R.id.rg_sex)).check(R.id.rb_sex_female);
		screen.deleteButton.performClick();
		assertTrue(screen.isFinishing());
		shadowOf(city).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> !names(list).contains("小明")));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(names(list).contains("小红"));
	}

	@Test
	public void starListFilteredByNameLeadsToLookalikeUsers() throws Exception {
		FinderTestSupport.register("13800001504", "像他", 1, false);
		FinderTestSupport.register("13800001505", "找明星", 2, true);
		StarSoltActivity stars = Robolectric.buildActivity(StarSoltActivity.class).setup().get();
		final ListView list = (ListView) stars.findViewById(R.id.country_lvcountry);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4 + list.getHeaderViewsCount()));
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
}
