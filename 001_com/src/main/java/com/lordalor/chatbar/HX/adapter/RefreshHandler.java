package com.lordalor.chatbar.HX.adapter;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.ChatActivity;

/** UI-thread handler of ChatAdapter: what=0 reloads the messages and redraws, 1 scrolls to the end, 2 scrolls to arg1. */
final class RefreshHandler extends Handler {
	final ChatAdapter owner;

	RefreshHandler(ChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			owner.messages = owner.conversation.getAllMessages().toArray(new EMMessage[0]);
			owner.notifyDataSetChanged();
			break;
		case 1:
			if (owner.activity instanceof ChatActivity && owner.messages.length > 0)
				((ChatActivity) owner.activity).messageList.setSelection(owner.messages.length - 1);
			break;
		case 2:
			if (owner.activity instanceof ChatActivity)
				((ChatActivity) owner.activity).messageList.setSelection(message.arg1);
			break;
		}
	}
}
