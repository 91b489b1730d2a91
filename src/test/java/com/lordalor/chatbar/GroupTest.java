package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.HX.CreateGroupsActivity;
import com.lordalor.chatbar.activity.HX.GroupsActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J7: a group created with a name and a picked place is listed among the user's groups; another user joins it, sends a text and a picture in its chat, opens its details from the chat and leaves it. */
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
		UserInfo bob = AppTestSupport.register("13800000022", "Bob", 1);
		AppTestSupport.logIn(alice);

		CreateGroupsActivity create = Robolectric.buildActivity(CreateGroupsActivity.class).setup().get();
		((EditText) create.findViewById(R.id.tv_gourp_name_up)).setText("Hikers");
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
		list.performItemClick(row, 0, 0);
		GroupEnttiy made = shadowOf(groups).getNextStartedActivity().getParcelableExtra("groupEnttiy");
		AppTestSupport.logOut();

		AppTestSupport.logIn(bob);
		Intent visit = new Intent().putExtra("groupId", made.tagid + "").putExtra("startType", 2);
		GroupInformationActivity info = Robolectric.buildActivity(GroupInformationActivity.class, visit).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> info.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE));
		info.findViewById(R.id.btn_apply_join_group).performClick();
		assertTrue(AppTestSupport.waitFor(() -> info.isFinishing()));
		ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hi hikers");
		chat.findViewById(R.id.btn_send).performClick();
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_picture).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppTestSupport.jpeg("trail.jpg", 200))));
		EMConversation conv = EMChatManager.getInstance().getConversation(made.hxgroupid);
		assertTrue(AppTestSupport.waitFor(() -> conv.getMsgCount() == 2 && conv.getLastMessage().getType() == EMMessage.Type.IMAGE
				&& conv.getLastMessage().status == EMMessage.Status.SUCCESS));
		assertEquals("Hi hikers", ((TextMessageBody) conv.getMessage(0).getBody()).getMessage());

		chat.findViewById(R.id.container_to_group).performClick();
		GroupInformationActivity details = Robolectric.buildActivity(GroupInformationActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> details.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE));
		details.findViewById(R.id.img_myRightBtn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> details.isFinishing()));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=mtag&op=gettaginfo&lbuid=" + bob.getUid() + "&tagid=" + made.tagid).contains("\"ismember\":0"));
	}
}
