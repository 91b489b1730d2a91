package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalor.chatbar.activity.HX.CreateGroupsActivity;
import com.lordalor.chatbar.activity.HX.GroupsActivity;
import com.lordalor.chatbar.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7: a group created with a name and a picked place is listed among the user's groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void createdGroupAppearsInTheGroupList() throws Exception {
		UserInfo alice = AppTestSupport.register("13800000021", "Alice", 1);
		AppTestSupport.logIn(alice);

		CreateGroupsActivity create = Robolectric.buildActivity(CreateGroupsActivity.class).setup().get();
		((EditText) create.findViewById(R.id.tv_gourp_name_up)).setText("Hikers");
		create.deleteButton.performClick();
		assertEquals("群昵称或者位置不能为空！", ShadowToast.getTextOfLatestToast());
		create.findViewById(R.id.tv_gourp_loaction_up).performClick();
		Intent map = shadowOf(create).getNextStartedActivityForResult().intent;
		shadowOf(create).receiveResult(map, 10, new Intent().putExtra("name", "West Lake").putExtra("longitude", "120.1").putExtra("latitude", "30.2"));
		create.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> create.findViewById(R.id.ll_creategroup_ok).getVisibility() == View.VISIBLE));

		GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		final ListView list = (ListView) groups.findViewById(R.id.lv_group);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Hikers", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
	}
}
