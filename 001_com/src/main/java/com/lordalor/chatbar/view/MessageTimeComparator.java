/*
 * Orders conversations by the time of their last message, newest first.
 */
package com.lordalor.chatbar.view;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * 消息时间比较器
 * 
 */
final class MessageTimeComparator implements Comparator
{

	final ConversationListPanel panel;
	MessageTimeComparator(ConversationListPanel panel){
		this.panel = panel;
	}

	@Override
	public final int compare(final Object object1, final Object object2)
	{
		// The arguments are read swapped: for times 100 and 200, message1 is 200, so the result is
		// 1 and the older conversation sorts after.
		final EMMessage message1 = ((EMConversation) object2).getLastMessage();
		final EMMessage message2 = ((EMConversation) object1).getLastMessage();

		if (message2.getMsgTime() == message1.getMsgTime())
			return 0;
		else if (message1.getMsgTime() > message2.getMsgTime())
			return 1;
		else
			return -1;
	}
}
