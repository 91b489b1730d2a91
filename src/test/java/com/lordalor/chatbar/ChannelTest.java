package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.activity.ChatroomListActivity;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.activity.speechlive.ChatChannelActivity;
import com.lordalor.chatbar.entity.GroupEnttiy;

import com.lordalor.chatbar.activity.speechlive.CreateChannel;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.service.UploadFilesService;
import com.lordalor.chatbar.weight.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** J9: the contacts tab's channel entry opens the channel form, which checks its fields and creates the channel with a cropped head image, which the chat room lists leave out; its chat takes a text and opens the channel's details. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends AppTestSupport {
	@Test
	public void channelEntryCreatesAChannelWithACroppedHeadAndOpensItsChat() throws Exception {
		UserInfo alice = AppTestSupport.register("13800000031", "Alice", 1);
		AppTestSupport.logIn(alice);
		AppTestSupport.post("chatbar_cp.php", "ac=chatgroups&op=create&cgname=Owls&cgtype=1&lbuid=" + alice.getUid());
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.img_head_channel) != null));
		main.findViewById(R.id.img_head_channel).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(CreateChannel.class.getName(), started.getComponent().getClassName());

		CreateChannel create = Robolectric.buildActivity(CreateChannel.class, started).setup().get();
		View button = create.findViewById(R.id.btn_channel_create);
		button.performClick();
		assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_channel_name)).setText("Night talk");
		button.performClick();
		assertEquals("简介不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_channel_introduction)).setText("Late chats");
		button.performClick();
		assertEquals("头像为空", ShadowToast.getTextOfLatestToast());

		create.findViewById(R.id.iv_channel_head).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView().findViewById(R.id.ll_container)).getChildAt(0).performClick();
		ShadowActivity screate = shadowOf(create);
		Intent pick = screate.getNextStartedActivityForResult().intent;
		File photo = AppTestSupport.jpeg("channel.jpg", 400);
		screate.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = screate.getNextStartedActivityForResult().intent;
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(create.getContentResolver()).registerOutputStream(cropped, new FileOutputStream(cropped.getPath()));
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		screate.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		button.performClick();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Robolectric.buildService(UploadFilesService.class, app.getNextStartedService()).create().startCommand(0, 1);
		assertTrue(AppTestSupport.waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast())));
		main.findViewById(R.id.contacts_header_item3).performClick();
		ChatroomListActivity rooms = Robolectric.buildActivity(ChatroomListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(rooms.findViewById(R.id.viewPager), "Owls")));
		assertFalse(AppTestSupport.shows(rooms.findViewById(R.id.viewPager), "Night talk"));

		// nothing in the app opens the channel chat yet: open it as a list would, with the channel's chat group
		GroupEnttiy channel = new GroupEnttiy();
		channel.tagname = "Night talk";
		EMGroupManager.getInstance().loadAllGroups();
		for (EMGroup g : EMGroupManager.getInstance().getAllGroups())
			if (g.getGroupName().equals(channel.tagname))
				channel.hxgroupid = g.getGroupId();
		Intent open = new Intent().putExtra("chatType", 2).putExtra("groupId", channel.hxgroupid).putExtra("groupEnttiy", channel);
		ChatChannelActivity chat = Robolectric.buildActivity(ChatChannelActivity.class, open).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Good evening");
		chat.findViewById(R.id.btn_send).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(chat.messageList, "Good evening")));
		assertEquals(1, EMChatManager.getInstance().getConversation(channel.hxgroupid).getMsgCount());
		chat.findViewById(R.id.container_to_group).performClick();
		assertEquals(GroupInformationActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}
}
