package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.ChatroomAssistantActivity;
import com.lordalor.chatbar.activity.ChatroomDialogInformationActivity;
import com.lordalor.chatbar.activity.ChatroomInformationActivity;
import com.lordalor.chatbar.activity.UpdateChatroomInfoActivity;
import com.lordalor.chatbar.adapter.ChatRoomItem2;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.activity.ChatroomListByTypeActivity;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.HX.CreateChatRoomActivity;
import com.lordalor.chatbar.activity.HX.CreateChatRoomByJerisdictionActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.service.UploadFilesService;
import com.lordalor.chatbar.util.ImageUtils;
import com.easemob.chat.TextMessageBody;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** J8: a chat room created with a type, an introduction and a cropped head image is listed under its type and takes a text; its founder has the founder's tools, its chat changes the voice preset and opens the room's details, where she gives the room a new picture, which is kept; another user joins it, opens it from its details and sends; the founder sets an alias on that member, which the assistant lists, and kicks them. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest extends AppTestSupport {
	@Test
	public void createdRoomIsListedByTypeAndTakesAText() throws Exception {
		UserInfo bob = AppTestSupport.register("13800000042", "Bob", 1);
		AppTestSupport.post("chatbar_cp.php", "ac=profile&lbuid=" + bob.getUid() + "&bigface=" + Uri.fromFile(AppTestSupport.jpeg("bob.jpg", 400))); // his face
		UserInfo alice = AppTestSupport.register("13800000041", "Alice", 1);
		AppTestSupport.logIn(alice);

		CreateChatRoomActivity create = Robolectric.buildActivity(CreateChatRoomActivity.class).setup().get();
		((EditText) create.findViewById(R.id.et_forget_telNumber)).setText("BookClub");
		((RadioButton) create.findViewById(R.id.radio0)).setChecked(true);
		((EditText) create.findViewById(R.id.et_createchatroom_brief_introduction)).setText("Novels");
		create.findViewById(R.id.create_chatroom_head).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_xiangce).performClick();
		ShadowActivity screate = shadowOf(create);
		Intent pick = screate.getNextStartedActivityForResult().intent;
		File photo = AppTestSupport.jpeg("room.jpg", 400);
		screate.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = screate.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		AppTestSupport.jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 400);
		screate.receiveResult(crop, Activity.RESULT_OK, new Intent());
		while (screate.getNextStartedActivity() != null) {
		}
		create.deleteButton.performClick();
		Intent next = screate.getNextStartedActivity();
		assertEquals(CreateChatRoomByJerisdictionActivity.class.getName(), next.getComponent().getClassName());

		CreateChatRoomByJerisdictionActivity perms = Robolectric.buildActivity(CreateChatRoomByJerisdictionActivity.class, next).setup().get();
		perms.deleteButton.performClick();
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertTrue(AppTestSupport.waitFor(() -> app.peekNextStartedService() != null));
		Robolectric.buildService(UploadFilesService.class, app.getNextStartedService()).create().startCommand(0, 1);
		ShadowActivity sperms = shadowOf(perms);
		assertTrue(AppTestSupport.waitFor(() -> sperms.peekNextStartedActivity() != null));
		Intent room = sperms.getNextStartedActivity();
		assertEquals(CharRoomActivity.class.getName(), room.getComponent().getClassName());

		ChatroomListByTypeActivity byType = Robolectric.buildActivity(ChatroomListByTypeActivity.class, new Intent().putExtra("type", 1)).setup().get();
		final ListView list = (ListView) byType.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list, "BookClub")));

		CharRoomActivity chat = Robolectric.buildActivity(CharRoomActivity.class, room).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hello readers");
		chat.findViewById(R.id.btn_send).performClick();
		final EMConversation conv = EMChatManager.getInstance().getConversation(room.getStringExtra("groupId"));
		assertTrue(AppTestSupport.waitFor(() -> conv.getMsgCount() > 0 && conv.getLastMessage().status == EMMessage.Status.SUCCESS));
		assertEquals("Hello readers", ((TextMessageBody) conv.getLastMessage().getBody()).getMessage());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.container_Aggregation).getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.container_remove).getVisibility());
		chat.findViewById(R.id.btn_set_mode_voice).performClick();
		chat.findViewById(R.id.iv_girl_sound).performClick();
		assertEquals(chat.getResources().getColor(R.color.yellow1), ((TextView) chat.findViewById(R.id.tv_girl_sound)).getCurrentTextColor());
		chat.findViewById(R.id.container_to_group).performClick();
		assertEquals(ChatroomInformationActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		TextView hint = joinHint(byType, list);
		assertEquals("发消息", hint.getText().toString());
		String details = "do=chatgroups&op=chatdetails&lbuid=" + alice.getUid() + "&cgid=" + ((ChatRoom) room.getParcelableExtra("chatRoom")).cgid;
		String oldPic = pic(details);
		ShadowActivity sinfo = shadowOf((Activity) hint.getContext());
		AppTestSupport.tap(((Activity) hint.getContext()).findViewById(R.id.iv_face)); // she gives the room a new picture from her album, cropped
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(0).performClick();
		sinfo.receiveResult(sinfo.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppTestSupport.jpeg("room2.jpg", 300))));
		Intent crop2 = sinfo.getNextStartedActivityForResult().intent;
		AppTestSupport.jpeg(new File(((Uri) crop2.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300);
		sinfo.receiveResult(crop2, Activity.RESULT_OK, new Intent());
		assertTrue("new picture kept, not " + oldPic, AppTestSupport.waitFor(() -> !pic(details).equals(oldPic)));
		String newPic = pic(details);
		assertTrue(newPic, newPic.contains("/files/"));

		AppTestSupport.logOut();
		AppTestSupport.logIn(bob);
		ChatroomListByTypeActivity bobs = Robolectric.buildActivity(ChatroomListByTypeActivity.class, new Intent().putExtra("type", 1)).setup().get();
		final ListView rooms = (ListView) bobs.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(rooms, "BookClub")));
		String shownPic = null; // his list's row shows the new picture
		for (int i = 0; i < rooms.getCount(); i++)
			if (rooms.getItemAtPosition(i) instanceof ChatRoomItem2 && "BookClub".equals(((ChatRoomItem2) rooms.getItemAtPosition(i)).name))
				shownPic = ((ChatRoomItem2) rooms.getItemAtPosition(i)).picUrl;
		assertEquals(ImageUtils.getSmallThumbnail(newPic), shownPic);
		final TextView join = joinHint(bobs, rooms);
		assertEquals("加入群聊", join.getText().toString());
		join.performClick();
		assertTrue(AppTestSupport.waitFor(() -> "发消息".equals(join.getText().toString())));
		assertTrue(EMGroupManager.getInstance().getGroupFromServer(room.getStringExtra("groupId")).getMembers().contains(bob.getUid()));
		final TextView send = joinHint(bobs, rooms);
		send.performClick();
		CharRoomActivity bobsChat = Robolectric.buildActivity(CharRoomActivity.class, shadowOf((Activity) send.getContext()).getNextStartedActivityForResult().intent).setup().get();
		((EditText) bobsChat.findViewById(R.id.et_sendmessage)).setText("Hi Alice");
		bobsChat.findViewById(R.id.btn_send).performClick();
		final EMConversation bobs2 = EMChatManager.getInstance().getConversation(room.getStringExtra("groupId"));
		assertTrue(AppTestSupport.waitFor(() -> bobs2.getMsgCount() > 0 && bobs2.getLastMessage().status == EMMessage.Status.SUCCESS));

		AppTestSupport.logOut();
		AppTestSupport.logIn(alice);
		CharRoomActivity chat2 = Robolectric.buildActivity(CharRoomActivity.class, room).setup().get();
		ListView messages = (ListView) chat2.findViewById(R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(messages, "Hi Alice")));
		for (int i = 0; i < messages.getChildCount(); i++)
			if (AppTestSupport.shows(messages.getChildAt(i), "Hi Alice")) {
				ImageView face = (ImageView) messages.getChildAt(i).findViewById(R.id.iv_userhead);
				assertTrue(AppTestSupport.waitFor(() -> MainScreenTest.pictureShown(face))); // his face, big enough for a finger
				assertTrue(face.getWidth() + "x" + face.getHeight(), face.getHeight() >= 24 * face.getResources().getDisplayMetrics().density);
				AppTestSupport.tap(face);
			}
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(chat2).peekNextStartedActivity() != null));
		Intent cardIntent = shadowOf(chat2).getNextStartedActivity();
		ChatroomDialogInformationActivity card = card(cardIntent);
		assertTrue(AppTestSupport.shows(card.findViewById(R.id.container_alias), "备注"));
		AppTestSupport.tap(card.findViewById(R.id.container_alias));
		UpdateChatroomInfoActivity alias = Robolectric.buildActivity(UpdateChatroomInfoActivity.class, shadowOf(card).getNextStartedActivityForResult().intent).setup().get();
		((EditText) alias.findViewById(R.id.editText)).setText("Bookworm");
		alias.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> alias.isFinishing()));
		ChatroomDialogInformationActivity card2 = card(cardIntent);
		assertEquals("Bookworm", ((TextView) card2.findViewById(R.id.tv_alias)).getText().toString());
		ActivityController<ChatroomAssistantActivity> assistant = Robolectric.buildActivity(ChatroomAssistantActivity.class).setup();
		assistant.get().findViewById(R.id.rb_alias).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(assistant.get().findViewById(R.id.viewPager), "Bookworm")));
		assistant.pause().stop(); // it hears the chat's messages until it stops
		AppTestSupport.tap(card2.findViewById(R.id.btn_kick_out_member));
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> card2.isFinishing()));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=chatgroups&op=chatdetails&lbuid=" + bob.getUid() + "&cgid="
				+ ((ChatRoom) room.getParcelableExtra("chatRoom")).cgid).contains("\"ismember\":0"));
		assertFalse(EMGroupManager.getInstance().getGroupFromServer(room.getStringExtra("groupId")).getMembers().contains(bob.getUid()));
	}

	/** The room's picture in the server's answer to the details read form. */
	private static String pic(String form) throws Exception {
		return AppTestSupport.post("chatbar_space.php", form).split("\"pic\":\"")[1].split("\"")[0];
	}

	/** Opens a member's card as the chat starts it; returns it once loaded. */
	private static ChatroomDialogInformationActivity card(Intent open) throws Exception {
		ChatroomDialogInformationActivity card = Robolectric.buildActivity(ChatroomDialogInformationActivity.class, open).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> card.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE));
		return card;
	}

	/** Taps the room's name in its row and opens the details it starts (no members' part shown); returns their join hint once they are loaded. */
	private static TextView joinHint(Activity from, ListView list) throws Exception {
		for (int i = 0; i < list.getChildCount(); i++)
			if (AppTestSupport.shows(list.getChildAt(i), "BookClub")) {
				int[] name = new int[2], at = new int[2];
				list.getChildAt(i).findViewById(R.id.tv_name).getLocationInWindow(name);
				list.getLocationInWindow(at);
				for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
					list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, name[0] - at[0] + 1, name[1] - at[1] + 1, 0));
				shadowOf(Looper.getMainLooper()).idle();
			}
		Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
		ChatroomInformationActivity info = Robolectric.buildActivity(ChatroomInformationActivity.class, open).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> info.findViewById(R.id.ly_content).getVisibility() == View.VISIBLE));
		assertFalse(info.findViewById(R.id.btn_chatroom_exit).isShown());
		return (TextView) info.findViewById(R.id.tv_join_chatroom);
	}
}
