package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Chat SDK replacement: a text sent by one local account is found unread by the other after its login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatSdkReplacementTest {
	@Test
	public void textReachesSecondAccountUnread() throws Exception {
		EMChat.getInstance().init(RuntimeEnvironment.getApplication());
		EMChatManager chat = EMChatManager.getInstance();
		chat.createAccountOnServer("alice", "pw-a");
		chat.createAccountOnServer("bob", "pw-b");
		login("alice", "pw-a");

		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setAttribute("nickname", "Alice");
		message.addBody(new TextMessageBody("hello bob"));
		message.setReceipt("bob");
		chat.getConversationByType("bob", EMConversationType.Chat).addMessage(message);
		await(new Callback() {
			void start() {
				EMChatManager.getInstance().sendMessage(message, this);
			}
		});
		assertEquals(EMMessage.Status.SUCCESS, message.status);
		await(new Callback() {
			void start() {
				EMChatManager.getInstance().logout(this);
			}
		});

		login("bob", "pw-b");
		EMConversation conversation = chat.getAllConversations().get("alice");
		assertNotNull(conversation);
		assertEquals(1, conversation.getUnreadMsgCount());
		assertEquals(1, chat.getUnreadMsgsCount());
		EMMessage received = conversation.getLastMessage();
		assertEquals(EMMessage.Direct.RECEIVE, received.direct);
		assertEquals("hello bob", ((TextMessageBody) received.getBody()).getMessage());
		assertEquals("Alice", received.getStringAttribute("nickname"));
		assertTrue(received.isUnread());
	}

	/** Logs in and loads groups and conversations, as the app's login callbacks do. */
	private void login(final String user, final String password) throws Exception {
		await(new Callback() {
			void start() {
				EMChatManager.getInstance().login(user, password, this);
			}

			@Override
			public void onSuccess() {
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				super.onSuccess();
			}
		});
	}

	private static void await(Callback callback) throws Exception {
		callback.start();
		assertTrue("callback timed out", callback.done.await(10, TimeUnit.SECONDS));
		assertEquals(null, callback.error);
	}

	private abstract static class Callback implements EMCallBack {
		final CountDownLatch done = new CountDownLatch(1);
		volatile String error;

		abstract void start();

		public void onSuccess() {
			done.countDown();
		}

		public void onError(int code, String message) {
			error = code + " " + message;
			done.countDown();
		}

		public void onProgress(int progress, String status) {
		}
	}
}
