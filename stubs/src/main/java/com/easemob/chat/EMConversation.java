// Local replacement of the chat SDK: one conversation of the signed-in account; the newest page of messages is kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType { Chat, GroupChat }

	static final int PAGE = 20;
	private final String username;
	private final boolean group;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	public EMConversation(String username) {
		this(username, false);
	}

	EMConversation(String username, boolean group) {
		this.username = username;
		this.group = group;
	}

	/** Loads the newest page and the unread count of this conversation from the store. */
	synchronized EMConversation load(String owner) {
		messages.clear();
		messages.addAll(EMChatManager.getInstance().store().messages(owner, username, Long.MAX_VALUE, PAGE));
		unreadMsgCount = EMChatManager.getInstance().store().count(owner, username, true);
		return this;
	}

	public String getUserName() {
		return username;
	}

	public EMConversationType getType() {
		return group ? EMConversationType.GroupChat : EMConversationType.Chat;
	}

	public boolean isGroup() {
		return group;
	}

	/** Adds a message (once) and stores it for the signed-in account. */
	public void addMessage(EMMessage message) {
		if (!append(message))
			return;
		String owner = EMChatManager.getInstance().getCurrentUser();
		if (owner != null)
			EMChatManager.getInstance().store().saveMessage(owner, username, message, false);
	}

	synchronized boolean append(EMMessage message) {
		for (EMMessage m : messages)
			if (m.msgId.equals(message.msgId))
				return false;
		if (message.from == null && message.direct == EMMessage.Direct.SEND)
			message.from = EMChatManager.getInstance().getCurrentUser();
		int i = messages.size();
		while (i > 0 && messages.get(i - 1).msgTime > message.msgTime)
			i--;
		messages.add(i, message);
		if (message.direct == EMMessage.Direct.RECEIVE && message.unread)
			unreadMsgCount++;
		return true;
	}

	synchronized EMMessage find(String msgId) {
		for (EMMessage m : messages)
			if (m.msgId.equals(msgId))
				return m;
		return null;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Number of messages loaded into memory. */
	public synchronized int getMsgCount() {
		return messages.size();
	}

	/** Number of messages in the store. */
	public int getAllMsgCount() {
		String owner = EMChatManager.getInstance().getCurrentUser();
		return owner == null ? getMsgCount() : EMChatManager.getInstance().store().count(owner, username, false);
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void resetUnreadMsgCount() {
		markAllMessagesAsRead();
	}

	public void markAllMessagesAsRead() {
		synchronized (this) {
			for (EMMessage m : messages)
				m.unread = false;
			unreadMsgCount = 0;
		}
		String owner = EMChatManager.getInstance().getCurrentUser();
		if (owner != null)
			EMChatManager.getInstance().store().markRead(owner, username);
	}

	/** Loads up to pageSize older messages before the message startMsgId and puts them in front. */
	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		String owner = EMChatManager.getInstance().getCurrentUser();
		List<EMMessage> more = new ArrayList<EMMessage>();
		synchronized (this) {
			EMMessage start = startMsgId == null ? null : find(startMsgId);
			if (owner == null || (start == null && !messages.isEmpty()))
				return more;
			long before = start == null ? Long.MAX_VALUE : start.msgTime;
			for (EMMessage m : EMChatManager.getInstance().store().messages(owner, username, before, pageSize))
				if (find(m.msgId) == null)
					more.add(m);
			messages.addAll(0, more);
		}
		return more;
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	public void removeMessage(String msgId) {
		synchronized (this) {
			EMMessage m = find(msgId);
			if (m == null)
				return;
			messages.remove(m);
			if (m.direct == EMMessage.Direct.RECEIVE && m.unread)
				unreadMsgCount--;
		}
		String owner = EMChatManager.getInstance().getCurrentUser();
		if (owner != null)
			EMChatManager.getInstance().store().deleteMessage(owner, msgId);
	}

	synchronized void clear() {
		messages.clear();
		unreadMsgCount = 0;
	}
}
