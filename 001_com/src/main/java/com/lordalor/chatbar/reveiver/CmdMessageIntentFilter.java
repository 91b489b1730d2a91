/*
 * Relays command messages delivered by broadcast to every handler in the static CmdMessageList, in
 * list order, passing each the message, the action from its command body and the message id.
 */
package com.lordalor.chatbar.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;

public class CmdMessageIntentFilter extends BroadcastReceiver {
	public static ArrayList<CmdMessage> CmdMessageList = new ArrayList<CmdMessageIntentFilter.CmdMessage>();

	@Override
	public void onReceive(Context context, Intent intent) {

		String msgId = intent.getStringExtra("msgid");
		EMMessage message = intent.getParcelableExtra("message");
		// The cast expects the message extra to carry a command body; its action is what each
		// handler receives.
		CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
		String aciton = cmdMsgBody.action;//获取自定义action
		for (int i = 0; i < CmdMessageList.size(); i++) {
			CmdMessageList.get(i).onMessage(message, aciton, msgId);
		}
	}

	/**
	 * CMD 广播处理
	 */
	public interface CmdMessage {
		void onMessage(EMMessage message, String aciton, String msgId);
	}
}
