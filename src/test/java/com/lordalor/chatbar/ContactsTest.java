package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lordalor.chatbar.activity.AddFriendsActivity;
import com.lordalor.chatbar.activity.BackListActivity;
import com.lordalor.chatbar.activity.FansOrAttentionListActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J10: finding a user opens their page; follows and the blacklist are listed from the server, and a blacklisted user can be let back. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	private UserInfo gina;
	private UserInfo hank;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		gina = SocialSupport.register("13800000101", "Gina");
		SocialSupport.register("13800000103", "Ivan");
		hank = SocialSupport.register("13800000102", "Hank");
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void foundUserOpensTheirPageAndFollowsAreListed() throws Exception {
		final AddFriendsActivity find = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		EditText key = (EditText) find.findViewById(R.id.et_search_by);
		key.requestFocus();
		shadowOf(find).setCurrentFocus(key);
		key.setText("Gina");
		find.findViewById(R.id.btn_search).performClick();
		final ListView found = (ListView) find.findViewById(R.id.lv);
		assertTrue(AppTestSupport.waitFor(() -> SocialSupport.shows(found, "Gina")));
		assertFalse(SocialSupport.shows(found, "Ivan"));
		found.performItemClick(null, 1, 1);
		Intent page = shadowOf(find).getNextStartedActivity();
		assertEquals(UserCenterActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(gina.getUid(), page.getStringExtra("uid"));

		SocialSupport.post("chatbar_cp.php", "ac=attention&op=add&uid=" + gina.getUid() + "&lbuid=" + hank.getUid());
		Intent follows = new Intent().putExtra("type", 2).putExtra("userinfo", hank);
		final FansOrAttentionListActivity list = Robolectric.buildActivity(FansOrAttentionListActivity.class, follows).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> SocialSupport.shows(list.findViewById(R.id.listView), "Gina")));
		assertFalse(SocialSupport.shows(list.findViewById(R.id.listView), "Ivan"));
	}

	@Test
	public void blacklistedUserIsListedAndLetBack() throws Exception {
		SocialSupport.post("chatbar_cp.php", "ac=friend&op=blacklist&uid=" + gina.getUid() + "&lbuid=" + hank.getUid());
		final BackListActivity black = Robolectric.buildActivity(BackListActivity.class).setup().get();
		final ListView list = (ListView) black.findViewById(R.id.lv_backlist);
		assertTrue(AppTestSupport.waitFor(() -> SocialSupport.shows(list, "Gina")));
		list.performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_chat_isok).performClick();
		assertTrue(AppTestSupport.waitFor(() -> !SocialSupport.shows(list, "Gina")));
		assertFalse(SocialSupport.post("chatbar_space.php", "do=blacklist&lbuid=" + hank.getUid()).contains("Gina"));
	}
}
