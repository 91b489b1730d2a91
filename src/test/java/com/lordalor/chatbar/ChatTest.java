package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.view.View;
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
public class ChatTest extends AppTestSupport {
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
		UserInfo alice = AppTestSupport.register("13800000001", "Alice", 1);
		UserInfo bob = AppTestSupport.register("13800000002", "Bob", 1);
		AppTestSupport.logIn(bob);
		AppTestSupport.logOut();
		AppTestSupport.logIn(alice);

		ChatActivity chat = AppTestSupport.sendText(bob, "hello [ee_36]");
		EMMessage sent = EMChatManager.getInstance().getConversation(bob.getUid()).getLastMessage();
		assertEquals("hello [ee_36]", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals("Alice", sent.getStringAttribute("nickname"));
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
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
	}

	@Test
	public void expressionShowsAsPictureInTheBubble() throws Exception {
		UserInfo carl = AppTestSupport.register("13800000003", "Carl", 1);
		UserInfo dora = AppTestSupport.register("13800000004", "Dora", 1);
		AppTestSupport.logIn(dora);
		AppTestSupport.logOut();
		AppTestSupport.logIn(carl);
		ListView list = (ListView) AppTestSupport.sendText(dora, "[ee_37]").findViewById(R.id.list);
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		android.text.Spanned bubble = (android.text.Spanned) ((TextView) row.findViewById(R.id.tv_chatcontent)).getText();
		assertEquals("[ee_37]", bubble.toString());
		assertEquals(1, bubble.getSpans(0, bubble.length(), android.text.style.ImageSpan.class).length);
	}
}
