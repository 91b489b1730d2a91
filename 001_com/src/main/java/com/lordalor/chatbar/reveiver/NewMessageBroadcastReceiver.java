/*
 * Looks up each newly received chat message by the id in the broadcast and hands it, with the
 * sender's name, to every handler in the static newList, in list order.
 */
package com.lordalor.chatbar.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;

/**
 * 新消息广播接收者
 */
public class NewMessageBroadcastReceiver extends BroadcastReceiver {

	public static ArrayList<NewMessage> newList = new ArrayList<NewMessageBroadcastReceiver.NewMessage>();

	public NewMessageBroadcastReceiver() {
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// 发消息的人的username(userid)
		String from = intent.getStringExtra("from");

		// 消息id
		String msgId = intent.getStringExtra("msgid");
		// 获取到message
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		// The message is fetched from the SDK's store by id, so each handler gets whatever that
		// lookup returns.
		for (int i = 0; i < newList.size(); i++) {
			newList.get(i).onMessage(message, from);
		}
	}

	/**
	 * 新消息回调接口
	 */
	public interface NewMessage {
		/**
		 * 收到新消息
		 * 
		 * @param message
		 * @param from
		 */
		void onMessage(EMMessage message, String from);
	}
}
