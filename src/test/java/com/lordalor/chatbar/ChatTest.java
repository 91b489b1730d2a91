package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.fragment.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J6: a text typed in the one-to-one chat reaches the other account, which finds it unread in its conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void textSentInChatArrivesUnreadInTheOtherAccountsConversationList() throws Exception {
		UserInfo alice = ChatAccounts.register("13800000001", "Alice");
		UserInfo bob = ChatAccounts.register("13800000002", "Bob");
		ChatAccounts.logIn("13800000002", bob);
		ChatAccounts.logOut();
		ChatAccounts.logIn("13800000001", alice);

		Intent intent = new Intent().putExtra("userId", bob.getUid()).putExtra("userinfo", bob);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello [):]");
		chat.findViewById(R.id.btn_send).performClick();
		final EMConversation sent = EMChatManager.getInstance().getConversation(bob.getUid());
		assertTrue(AppTestSupport.waitFor(() -> sent.getMsgCount() == 1 && sent.getLastMessage().status == EMMessage.Status.SUCCESS));
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		chat.finish();
		ChatAccounts.logOut();

		ChatAccounts.logIn("13800000002", bob);
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		main.findViewById(android.R.id.tabhost);
		((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		AppTestSupport.waitFor(() -> MessageFragment.getInstance() != null);
		EMConversation got = EMChatManager.getInstance().getConversation(alice.getUid());
		assertEquals(1, got.getUnreadMsgCount());
		assertEquals("hello [):]", ((TextMessageBody) got.getLastMessage().getBody()).getMessage());
		ListView list = (ListView) MessageFragment.getInstance().getView().findViewById(R.id.lv_message_chat);
		assertTrue(list.getAdapter().getCount() > 0);
		TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
		assertEquals("1", badge.getText().toString());
	}
}
