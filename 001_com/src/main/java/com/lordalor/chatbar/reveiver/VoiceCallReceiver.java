/*
 * Handles broadcasts and, only when the action equals Easemob's incoming voice call action, reads
 * the intent's "from" extra.
 */
package com.lordalor.chatbar.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;

public class VoiceCallReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction())) {
			intent.getStringExtra("from");
		}

	}

}
