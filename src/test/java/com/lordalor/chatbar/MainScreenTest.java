package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.HX.adapter.ConversationAdapter;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J5: the main screen's message tab badge counts an unread text; opening it from the conversation list reads it; a new one sounds; an invitation is counted once and its row in 聊天助手 (reached from the tab's header too) shows the room and the text and no sending spinner, as does one that arrives while that list is open; a sender's new invitation to a room replaces only that room's one. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {
	@Test
	public void unreadBadgeLeadsThroughTheMessageTabToTheChat() throws Exception {
		UserInfo alice = AppTestSupport.register("13800000011", "Alice", 1);
		UserInfo bob = AppTestSupport.register("13800000012", "Bob", 1);
		AppTestSupport.logIn(bob);
		AppTestSupport.logOut();
		AppTestSupport.logIn(alice);
		AppTestSupport.sendText(bob, "are you there").finish();
		AppTestSupport.logOut();
		AppTestSupport.logIn(bob);

		ActivityController<MainFragment> controller = Robolectric.buildActivity(MainFragment.class).setup();
		MainFragment main = controller.get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(5, tabs.getTabWidget().getTabCount());
		TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.unread_msg_number);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());

		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		assertTrue(AppTestSupport.waitFor(() -> MessageFragment.getInstance() != null && MessageFragment.getInstance().isVisible()));
		ListView list = (ListView) MessageFragment.getInstance().getView().findViewById(R.id.lv_message_chat);
		assertFalse(MessageFragment.getInstance().getView().findViewById(R.id.tv_connect_errormsg).isShown());
		ConversationAdapter adapter = (ConversationAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		int position = -1;
		for (int i = 0; i < adapter.getCount(); i++)
			if (alice.getUid().equals(adapter.getItem(i).getUserName()))
				position = i;
		list.performItemClick(null, position + list.getHeaderViewsCount(), 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(alice.getUid(), started.getStringExtra("userId"));

		controller.pause();
		Robolectric.buildActivity(ChatActivity.class, started).setup().get().finish();
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
		controller.resume();
		AppTestSupport.waitFor(() -> true);
		assertEquals(View.GONE, badge.getVisibility());

		// a new message while the main screen is up, handed to the listener that the app registered with the chat SDK: the sound plays
		EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		hello.setFrom(alice.getUid());
		java.lang.reflect.Field registered = com.lordalor.chatbar.HX.EaseMobManager.class.getDeclaredField("eventListener");
		registered.setAccessible(true);
		((com.easemob.EMEventListener) registered.get(com.lordalor.chatbar.HX.EaseMobManager.getInstance()))
				.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, hello));
		assertTrue(MobileApplication.getInstance().getMediaPlayer().isPlaying());
	}

	@Test
	public void oneInvitationRaisesTheCountByOne() throws Exception {
		final UserInfo bob = AppTestSupport.register("13800000014", "Bob", 1);
		AppTestSupport.logIn(bob);
		ActivityController<MainFragment> controller = Robolectric.buildActivity(MainFragment.class).setup();
		TabHost tabs = (TabHost) controller.get().findViewById(android.R.id.tabhost);
		TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.unread_msg_number);
		assertEquals(View.GONE, badge.getVisibility());

		// an invitation to a room's private chat; the chat SDK hands it to the logged-in account at once
		invite(bob, "room1", "BookClub");
		final com.lordalor.chatbar.db.InviteMessageDao invites = new com.lordalor.chatbar.db.InviteMessageDao(controller.get());
		assertTrue(AppTestSupport.waitFor(() -> invites.loadMessages(bob.getUid()).size() == 1));
		assertEquals(1, MainFragment.getNewFriendsCount());
		controller.pause().resume();
		AppTestSupport.waitFor(() -> true);
		assertEquals("1", badge.getText().toString());

		// 消息 tab → 聊天助手 (the conversation list's second row): the invitation shows the room's name and the text, not the stored string
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		assertTrue(AppTestSupport.waitFor(() -> MessageFragment.getInstance() != null && MessageFragment.getInstance().isVisible()));
		AppTestSupport.tap(MessageFragment.getInstance().getView().findViewById(R.id.rl_newfriendsmsg_noti));
		assertEquals(com.lordalor.chatbar.activity.ChatroomAssistantActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		((ListView) MessageFragment.getInstance().getView().findViewById(R.id.lv_message_chat)).performItemClick(null, 2, 0);
		Intent assistant = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(com.lordalor.chatbar.activity.ChatroomAssistantActivity.class.getName(), assistant.getComponent().getClassName());
		final View rows = Robolectric.buildActivity(com.lordalor.chatbar.activity.ChatroomAssistantActivity.class, assistant).setup().get().findViewById(R.id.viewPager);
		assertTrue(AppTestSupport.shows(rows, "BookClub") && AppTestSupport.shows(rows, "hi") && !AppTestSupport.shows(rows, "#@#"));
		assertFalse(showsSpinner(rows));
		assertTrue(AppTestSupport.waitFor(() -> nameInList(rows, "BookClub")));

		// another one arrives while the list is open (the main screen behind it stopped): its row shows that room's name
		controller.pause().stop();
		invite(bob, "room2", "ChessClub");
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(rows, "ChessClub")));
	}

	@Test
	public void aRepeatedInvitationReplacesOnlyThatRoomsOne() throws Exception {
		final UserInfo bob = AppTestSupport.register("13800002300", "Bob", 1);
		AppTestSupport.logIn(bob);
		ActivityController<MainFragment> controller = Robolectric.buildActivity(MainFragment.class).setup();
		final com.lordalor.chatbar.db.InviteMessageDao invites = new com.lordalor.chatbar.db.InviteMessageDao(controller.get());

		// one sender invites to two rooms, then to the first again: the second room's invitation stays
		invite(bob, "room1", "BookClub");
		invite(bob, "room2", "ChessClub");
		invite(bob, "room1", "BookClub");
		assertTrue(AppTestSupport.waitFor(() -> invites.loadMessages(bob.getUid()).size() == 2));
		final View rows = Robolectric.buildActivity(com.lordalor.chatbar.activity.ChatroomAssistantActivity.class).setup().get().findViewById(R.id.viewPager);
		assertTrue(AppTestSupport.shows(rows, "BookClub") && AppTestSupport.shows(rows, "ChessClub"));

		// so too while 聊天助手 is open (the main screen behind it stopped)
		controller.pause().stop();
		invite(bob, "room2", "ChessClub");
		assertTrue(AppTestSupport.waitFor(() -> invites.loadMessages(bob.getUid()).size() == 2 && AppTestSupport.shows(rows, "BookClub")
				&& AppTestSupport.shows(rows, "ChessClub")));
	}

	/** True when a row on view in a list of the pager, its face loaded, shows the name (tv_userid) whole inside the list's bounds. */
	private static boolean nameInList(View pager, String name) {
		for (int p = 0; p < ((android.view.ViewGroup) pager).getChildCount(); p++) {
			ListView list = (ListView) ((android.view.ViewGroup) pager).getChildAt(p);
			android.graphics.Rect bounds = new android.graphics.Rect(), at = new android.graphics.Rect();
			list.getGlobalVisibleRect(bounds);
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_userid);
				ImageView face = (ImageView) list.getChildAt(i).findViewById(R.id.iv_userhead);
				if (text != null && name.equals(text.getText().toString()) && pictureShown(face)
						&& text.getGlobalVisibleRect(at) && bounds.contains(at))
					return true;
			}
		}
		return false;
	}

	/** True once the image loader put the picture in place of its stub (default_avatar) in the view. */
	static boolean pictureShown(ImageView view) {
		android.graphics.drawable.Drawable d = view.getDrawable(), stub = view.getResources().getDrawable(R.drawable.default_avatar);
		return !(d instanceof BitmapDrawable) || !((BitmapDrawable) d).getBitmap().sameAs(((BitmapDrawable) stub).getBitmap());
	}

	/** True when a row of a list under root has its sending spinner (pb_sending) set to show. */
	private static boolean showsSpinner(View root) {
		if (root instanceof ListView) {
			ListView list = (ListView) root;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View spinner = list.getAdapter().getView(i, null, list).findViewById(R.id.pb_sending);
				if (spinner != null && spinner.getVisibility() == View.VISIBLE)
					return true;
			}
		} else if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
				if (showsSpinner(((android.view.ViewGroup) root).getChildAt(i)))
					return true;
		}
		return false;
	}

	/** Sends the user an invitation to a room's private chat, as SendInviteDialog sends it, with the text "hi" and the inviter's face. */
	private static void invite(UserInfo to, String room, String name) throws Exception {
		EMMessage invite = EMMessage.createSendMessage(EMMessage.Type.CMD);
		invite.setAttribute("groupid", room);
		invite.setAttribute("cgname", name);
		invite.setAttribute("faceurl", android.net.Uri.fromFile(AppTestSupport.jpeg("inviter.jpg", 400)).toString());
		invite.setAttribute("chatfaceurl", "");
		invite.setAttribute("content", "hi");
		invite.addBody(new com.easemob.chat.CmdMessageBody("privateChat"));
		invite.setReceipt(to.getUid());
		EMChatManager.getInstance().sendMessage(invite);
	}
}
