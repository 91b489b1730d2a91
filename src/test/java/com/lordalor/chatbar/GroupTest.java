package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lordalor.chatbar.activity.ChoiceGroupBackgroundActivity;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.activity.GroupMembersLevelActivity;
import com.lordalor.chatbar.activity.MoreLevelsActivity;
import com.lordalor.chatbar.activity.HX.BaiduMapByGroupActivity;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.HX.CreateGroupsActivity;
import com.lordalor.chatbar.activity.HX.GroupsActivity;
import com.lordalor.chatbar.activity.HX.SetGroupPrivilegeActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7: a group created with a name and a place from the picker is listed among the user's groups; a joiner opens it from a chatbar: link, joiner and creator chat in it, the creator's privileges screen shows what was stored, the joiner turns 匿名 on, its text reaches the creator as [匿名], and it sends a picture, opens the details from the chat and leaves; the background chosen in the details paints the group chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppTestSupport {
	@Test
	public void createdGroupAppearsInTheGroupListAndItsMembersChat() throws Exception {
		UserInfo bob = AppTestSupport.register("13800000022", "Bob", 1);
		UserInfo alice = AppTestSupport.register("13800000021", "Alice", 1);
		AppTestSupport.logIn(alice);

		CreateGroupsActivity create = Robolectric.buildActivity(CreateGroupsActivity.class).setup().get();
		((EditText) create.findViewById(R.id.tv_gourp_name_up)).setText("Hikers");
		create.deleteButton.performClick();
		assertEquals("群昵称或者位置不能为空！", ShadowToast.getTextOfLatestToast());
		create.findViewById(R.id.tv_gourp_loaction_up).performClick();
		ShadowActivity.IntentForResult map = shadowOf(create).getNextStartedActivityForResult();
		BaiduMapByGroupActivity picker = Robolectric.buildActivity(BaiduMapByGroupActivity.class, map.intent).setup().get();
		ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		final ListView places = (ListView) screen.getChildAt(4);
		assertTrue(AppTestSupport.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3));
		places.performItemClick(null, 0, 0);
		screen.getChildAt(0).performClick();
		shadowOf(create).receiveResult(map.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("南池子小区", ((TextView) create.findViewById(R.id.tv_gourp_loaction_up)).getText().toString());
		create.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> create.findViewById(R.id.ll_creategroup_ok).getVisibility() == View.VISIBLE));

		GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		final ListView list = (ListView) groups.findViewById(R.id.lv_group);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Hikers", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(groups).getNextStartedActivity();
		GroupEnttiy group = open.getParcelableExtra("groupEnttiy");

		AppTestSupport.logOut();
		AppTestSupport.logIn(bob);
		// a chatbar: link to the group, as a browser hands it on, resolves to WebUrlByActiivty, which opens the group's page
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("chatbar://open?tag=group&startType=2&groupId=" + group.tagid))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		android.content.pm.ActivityInfo opener = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
		assertEquals(com.lordalor.chatbar.activity.WebUrlByActiivty.class.getName(), opener.name);
		Activity web = Robolectric.buildActivity(com.lordalor.chatbar.activity.WebUrlByActiivty.class, link.setClassName(opener.packageName, opener.name)).setup().get();
		Intent info = shadowOf(web).getNextStartedActivity();
		GroupInformationActivity page = Robolectric.buildActivity(GroupInformationActivity.class, info).setup().get();
		final View join = page.findViewById(R.id.btn_apply_join_group);
		assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE && join.getVisibility() == View.VISIBLE));
		join.performClick();
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
		say(shadowOf(page).getNextStartedActivity(), "Hi all");

		AppTestSupport.logOut();
		AppTestSupport.logIn(alice);
		ChatGroupActivity chat = say(open, "Welcome Bob");
		assertTrue(AppTestSupport.shows(chat.findViewById(R.id.list), "Hi all"));
		chat.findViewById(R.id.container_to_group).performClick();
		GroupInformationActivity mine = Robolectric.buildActivity(GroupInformationActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> mine.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE));
		mine.findViewById(R.id.container_authoity_setting).performClick();
		Intent privileges = shadowOf(mine).getNextStartedActivityForResult().intent;
		privilegesScreen(privileges).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", "do=mtag&op=getprivilege&lbuid=" + alice.getUid()
				+ "&tagid=" + group.tagid).contains("\"cryptonym\":\"1\"")));
		assertTrue(privilegesScreen(privileges).isChecked());

		AppTestSupport.logOut();
		AppTestSupport.logIn(bob);
		assertEquals("Welcome Bob", ((TextMessageBody) EMChatManager.getInstance().getConversation(group.hxgroupid).getLastMessage().getBody()).getMessage());
		ChatGroupActivity chat2 = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
		chat2.findViewById(R.id.btn_more).performClick();
		// 更多 → 匿名 (the chat turns black once the stand-in gave the anonymous face), then a text, which goes out as [匿名]
		ViewGroup pages = (ViewGroup) chat2.findViewById(R.id.btnViewPager);
		assertTrue(AppTestSupport.waitFor(() -> pages.getChildCount() > 0));
		GridView buttons = (GridView) pages.getChildAt(0).findViewById(R.id.gridview);
		int anonymous = 0;
		while (!AppTestSupport.shows(buttons.getChildAt(anonymous), "匿名"))
			anonymous++;
		AppTestSupport.tap(buttons.getChildAt(anonymous));
		buttons.performItemClick(buttons.getChildAt(anonymous), anonymous, anonymous);
		View root = chat2.findViewById(R.id.root_layout);
		assertTrue(AppTestSupport.waitFor(() -> root.getBackground() instanceof ColorDrawable && ((ColorDrawable) root.getBackground()).getColor() == Color.BLACK));
		AppTestSupport.tap(chat2.findViewById(R.id.et_sendmessage));
		((EditText) chat2.findViewById(R.id.et_sendmessage)).setText("Guess who");
		AppTestSupport.tap(chat2.findViewById(R.id.btn_send));
		// 阅后即焚 on, the next text goes out marked to burn after reading
		int burn = 0;
		while (!AppTestSupport.shows(buttons.getChildAt(burn), "阅后即焚"))
			burn++;
		buttons.performItemClick(buttons.getChildAt(burn), burn, burn);
		((EditText) chat2.findViewById(R.id.et_sendmessage)).setText("Burn me");
		AppTestSupport.tap(chat2.findViewById(R.id.btn_send));
		EMConversation conv = EMChatManager.getInstance().getConversation(group.hxgroupid);
		assertEquals("Burn me", ((TextMessageBody) conv.getLastMessage().getBody()).getMessage());
		assertTrue(conv.getLastMessage().getBooleanAttribute("isreadfinsh", false));
		chat2.findViewById(R.id.btn_picture).performClick();
		Intent pick = shadowOf(chat2).getNextStartedActivityForResult().intent;
		shadowOf(chat2).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppTestSupport.jpeg("trail.jpg", 200))));
		assertTrue(AppTestSupport.waitFor(() -> conv.getLastMessage().getType() == EMMessage.Type.IMAGE
				&& conv.getLastMessage().status == EMMessage.Status.SUCCESS));

		chat2.findViewById(R.id.container_to_group).performClick();
		GroupInformationActivity details = Robolectric.buildActivity(GroupInformationActivity.class, shadowOf(chat2).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> details.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE));
		details.findViewById(R.id.img_myRightBtn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> details.isFinishing()));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=mtag&op=gettaginfo&lbuid=" + bob.getUid() + "&tagid=" + group.tagid).contains("\"ismember\":0"));
		AppTestSupport.logOut();
		AppTestSupport.logIn(alice);
		ChatGroupActivity chat3 = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
		assertTrue(AppTestSupport.shows(chat3.findViewById(R.id.list), "Guess who") && AppTestSupport.shows(chat3.findViewById(R.id.list), "[匿名]"));
	}

	@Test
	public void ownerPicksLevelNamesShownOnTheLevelScreen() throws Exception {
		ChatGroupActivity chat = ownGroupChat("13800000023");
		GroupInformationActivity details = details(chat);
		details.findViewById(R.id.container_level_setting).performClick();
		GroupMembersLevelActivity levels = Robolectric.buildActivity(GroupMembersLevelActivity.class, shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
		levels.findViewById(R.id.container_more_levels).performClick();
		Intent more = shadowOf(levels).getNextStartedActivityForResult().intent;
		MoreLevelsActivity pick = Robolectric.buildActivity(MoreLevelsActivity.class, more).setup().get();
		final ListView sets = (ListView) pick.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> sets.getAdapter().getCount() > 0));
		// a table shows its title; a tap on it shows the table's level names, and a tap on these chooses it
		View table = sets.getChildAt(0);
		assertFalse(table.findViewById(R.id.tv_level1).isShown());
		table.findViewById(R.id.container_title).performClick();
		assertTrue(table.findViewById(R.id.tv_level1).isShown());
		table.findViewById(R.id.container_levelViews).performClick();
		pick.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> pick.isFinishing()));
		shadowOf(levels).receiveResult(more, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		ViewGroup shown = (ViewGroup) levels.findViewById(R.id.container_levelViews);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals("列兵", ((TextView) shown.getChildAt(0)).getText().toString());
		assertEquals("将军", ((TextView) shown.getChildAt(9)).getText().toString());
		// opened again from a new details screen, the level screen shows the saved names
		GroupInformationActivity again = details(chat);
		again.findViewById(R.id.container_level_setting).performClick();
		levels = Robolectric.buildActivity(GroupMembersLevelActivity.class, shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
		shown = (ViewGroup) levels.findViewById(R.id.container_levelViews);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals("将军", ((TextView) shown.getChildAt(9)).getText().toString());
	}

	/** The group chat's 详情 → 聊天背景: the background chosen there paints the chat screen's root, behind the messages. */
	@Test
	public void chosenBackgroundPaintsTheGroupChatScreen() throws Exception {
		ChatGroupActivity chat = ownGroupChat("13800000005");
		GroupInformationActivity details = details(chat);
		AppTestSupport.tap(details.findViewById(R.id.container_background));
		ShadowActivity.IntentForResult toPicker = shadowOf(details).getNextStartedActivityForResult();
		ChoiceGroupBackgroundActivity picker = Robolectric.buildActivity(ChoiceGroupBackgroundActivity.class, toPicker.intent).setup().get();
		final GridView grid = (GridView) picker.findViewById(R.id.gridView);
		assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() > 0));
		grid.getChildAt(0).findViewById(R.id.iv_picture_type_item_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		shadowOf(details).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		details.finish();
		shadowOf(chat).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		final View root = chat.findViewById(R.id.root_layout);
		assertTrue(AppTestSupport.waitFor(() -> root.getBackground() instanceof BitmapDrawable));
		assertSame(root, ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(chat.findViewById(android.R.id.content).getHeight(), root.getHeight());
	}

	/** Logs in a new owner of the group Hikers, with the given members added, and opens its chat from the group list. */
	static ChatGroupActivity ownGroupChat(String mobile, String... memberUids) throws Exception {
		UserInfo owner = AppTestSupport.logIn(AppTestSupport.register(mobile, "Alice", 1));
		String created = AppTestSupport.post("chatbar_cp.php", "ac=mtag&op=create&tagname=Hikers&lbuid=" + owner.getUid());
		for (String uid : memberUids)
			AppTestSupport.post("chatbar_cp.php", "ac=mtag&op=addtaguser&tagid=" + created.replaceAll("(?s).*\"tagid\":\"?(\\d+).*", "$1")
					+ "&uids=" + uid + "&lbuid=" + owner.getUid());
		GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		final ListView list = (ListView) groups.findViewById(R.id.lv_group);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);
		return Robolectric.buildActivity(ChatGroupActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
	}

	/** Taps the group chat's 详情; returns the details screen once it shows the group. */
	private static GroupInformationActivity details(ChatGroupActivity chat) throws Exception {
		AppTestSupport.tap(chat.findViewById(R.id.container_to_group));
		GroupInformationActivity details = Robolectric.buildActivity(GroupInformationActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> details.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE));
		return details;
	}

	/** Opens the group's privileges screen; returns its anonymity switch once the stored privileges are shown. */
	private static ToggleButton privilegesScreen(Intent open) throws Exception {
		SetGroupPrivilegeActivity screen = Robolectric.buildActivity(SetGroupPrivilegeActivity.class, open).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> screen.findViewById(R.id.my_item_rl_cryptonym).getVisibility() == View.VISIBLE));
		return (ToggleButton) screen.findViewById(R.id.tb_group_cryptonym_mTogBtn);
	}

	/** Opens the group chat that the screen started, sends the text and waits until it went out. */
	private static ChatGroupActivity say(Intent open, String text) throws Exception {
		assertEquals(ChatGroupActivity.class.getName(), open.getComponent().getClassName());
		ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		final EMConversation conv = EMChatManager.getInstance().getConversation(open.getStringExtra("groupId"));
		assertTrue(AppTestSupport.waitFor(() -> conv.getMsgCount() > 0 && text.equals(((TextMessageBody) conv.getLastMessage().getBody()).getMessage())
				&& conv.getLastMessage().status == EMMessage.Status.SUCCESS));
		return chat;
	}
}
