package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordalor.chatbar.activity.ShareChatroomItemsActivity;
import com.lordalor.chatbar.activity.ShareToSpaceActivity;
import com.lordalor.chatbar.entity.GroupEnttiy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J23: inviting to a group through a third-party platform reports the share, and the in-app target carries the group. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.store(AppTestSupport.register("13900000023", "钱包0023", 1));
	}

	@Test
	public void shareGroupToQZoneAndToSpace() throws Exception {
		GroupEnttiy group = new GroupEnttiy();
		group.groupid = "77";
		group.tagname = "登山小组";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareChatroomItemsActivity.class).putExtra("group", group);
		ShareChatroomItemsActivity share = Robolectric.buildActivity(ShareChatroomItemsActivity.class, intent).setup().get();

		share.findViewById(R.id.share_to_qq_zone).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));

		share.findViewById(R.id.share_to_space).performClick();
		Intent started = shadowOf(share).getNextStartedActivity();
		assertEquals(ShareToSpaceActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(5, started.getIntExtra("type", -1));
		assertTrue(started.getStringExtra("share_json").contains("登山小组"));
	}
}
