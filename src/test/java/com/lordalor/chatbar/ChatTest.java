package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lordalor.chatbar.HX.adapter.ConversationAdapter;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.HX.ChatSettingActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J6: a text typed in the one-to-one chat reaches the other account, which finds it unread in its conversation list and opens it; the 更多 panel's controls say what they do; an expression tap goes into the input; the chat settings empty the history. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {
	@Test
	public void textSentInChatArrivesUnreadInTheOtherAccountsConversationList() throws Exception {
		UserInfo alice = AppTestSupport.register("13800000001", "Alice", 1);
		UserInfo bob = AppTestSupport.register("13800000002", "Bob", 1);
		AppTestSupport.logIn(bob);
		AppTestSupport.logOut();
		AppTestSupport.logIn(alice);

		ChatActivity chat = AppTestSupport.sendText(bob, "hello [ee_36]");
		EMMessage sent = EMChatManager.getInstance().getConversation(bob.getUid()).getLastMessage();
		assertEquals("hello [ee_36]", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals("Alice", sent.getStringAttribute("nickname"));
		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
		assertEquals("", input.getText().toString());
		// 更多: the controls say what they do; 图片 opens the gallery
		AppTestSupport.tap(chat.findViewById(R.id.btn_more));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("拍照", word(chat.findViewById(R.id.btn_take_picture)));
		assertEquals("图片", word(chat.findViewById(R.id.btn_picture)));
		AppTestSupport.tap(chat.findViewById(R.id.btn_picture));
		assertEquals(Intent.ACTION_PICK, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		ViewPager faces = (ViewPager) chat.findViewById(R.id.vPager);
		GridView grid = (GridView) ((View) faces.getAdapter().instantiateItem(faces, 0)).findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		assertEquals("[ee_36]", input.getText().toString());
		chat.findViewById(R.id.container_remove).performClick();
		Intent settings = shadowOf(chat).getNextStartedActivity();
		ChatSettingActivity setting = Robolectric.buildActivity(ChatSettingActivity.class, settings).setup().get();
		setting.findViewById(R.id.tv_del_chatjilu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertEquals(0, EMChatManager.getInstance().getConversation(bob.getUid()).getMsgCount());
		chat.finish();
		AppTestSupport.logOut();

		AppTestSupport.logIn(bob);
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(2);
		AppTestSupport.waitFor(() -> MessageFragment.getInstance() != null);
		ConversationAdapter adapter = (ConversationAdapter) ((HeaderViewListAdapter) ((ListView) MessageFragment.getInstance().getView()
				.findViewById(R.id.lv_message_chat)).getAdapter()).getWrappedAdapter();
		View row = null;
		for (int i = 0; i < adapter.getCount(); i++)
			if (alice.getUid().equals(adapter.getItem(i).getUserName()))
				row = adapter.getView(i, null, new FrameLayout(main));
		assertEquals("Alice", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.message)).getText().toString().startsWith("hello"));
		TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.unread_msg_number);
		assertEquals("1", badge.getText().toString());

		// opened from the list, the received text shows without a sending spinner or a failed-send mark
		ListView conversations = (ListView) MessageFragment.getInstance().getView().findViewById(R.id.lv_message_chat);
		for (int i = 0; i < adapter.getCount(); i++)
			if (alice.getUid().equals(adapter.getItem(i).getUserName()))
				conversations.performItemClick(null, i + conversations.getHeaderViewsCount(), 0);
		ListView messages = (ListView) Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.list);
		View received = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
		assertTrue(((TextView) received.findViewById(R.id.tv_chatcontent)).getText().toString().startsWith("hello"));
		assertEquals(View.GONE, received.findViewById(R.id.pb_sending).getVisibility());
		assertEquals(View.GONE, received.findViewById(R.id.msg_status).getVisibility());
	}

	/** The word shown with a control of the 更多 panel. */
	private static String word(View control) {
		ViewGroup box = (ViewGroup) control.getParent();
		for (int i = 0; i < box.getChildCount(); i++)
			if (box.getChildAt(i) instanceof TextView && box.getChildAt(i).isShown())
				return ((TextView) box.getChildAt(i)).getText().toString();
		return null;
	}

	/** The big-image screen, as a chat's picture opens it, shows a picture kept on the device. */
	@Test
	public void bigImageScreenShowsALocalPicture() throws Exception {
		android.content.Intent open = new android.content.Intent().putExtra("uri", android.net.Uri.fromFile(AppTestSupport.jpeg("big.jpg", 200)));
		com.lordalor.chatbar.activity.HX.ShowBigImage big = Robolectric.buildActivity(com.lordalor.chatbar.activity.HX.ShowBigImage.class, open).setup().get();
		final android.widget.ImageView photo = (android.widget.ImageView) big.findViewById(R.id.image);
		assertEquals(View.VISIBLE, photo.getVisibility());
		assertTrue(AppTestSupport.waitFor(() -> photo.getDrawable() != null));
	}

	@Test
	public void expressionShowsAsPictureInTheBubble() throws Exception {
		UserInfo carl = AppTestSupport.register("13800000003", "Carl", 1);
		UserInfo dora = AppTestSupport.register("13800000004", "Dora", 1);
		AppTestSupport.logIn(dora);
		AppTestSupport.logOut();
		AppTestSupport.logIn(carl);
		ChatActivity chat = AppTestSupport.sendText(dora, "[ee_37]");
		ListView list = (ListView) chat.findViewById(R.id.list);
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		android.text.Spanned bubble = (android.text.Spanned) ((TextView) row.findViewById(R.id.tv_chatcontent)).getText();
		assertEquals("[ee_37]", bubble.toString());
		assertEquals(1, bubble.getSpans(0, bubble.length(), android.text.style.ImageSpan.class).length);

		// a read-once text, then the plain text's row made from the read-once row's view: a tap on the plain text opens nothing
		AppTestSupport.tap(chat.findViewById(R.id.btn_more));
		AppTestSupport.tap(chat.findViewById(R.id.btn_readfinsh));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("secret");
		AppTestSupport.tap(chat.findViewById(R.id.btn_send));
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2));
		View burnRow = list.getAdapter().getView(1, null, list);
		View plainRow = list.getAdapter().getView(0, burnRow, list);
		shadowOf(chat).clearNextStartedActivities();
		plainRow.findViewById(R.id.tv_chatcontent).performClick();
		assertEquals(null, shadowOf(chat).getNextStartedActivity());
		// a tap on the read-once text opens it, and back leaves it
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_chatcontent).performClick();
		android.app.Activity burn = Robolectric.buildActivity(com.lordalor.chatbar.activity.BurnAfterReadingActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		burn.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		burn.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue("back leaves the read-once text", burn.isFinishing());
	}
}
