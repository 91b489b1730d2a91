/*
 * Notifier that EaseMobManager.createNotifier returns: for each incoming message the chat SDK does
 * not mark as silent, it raises a notification and passes whether the app is in the foreground. It
 * then plays the ringtone.
 */
package com.lordalor.chatbar.HX;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.lordalor.chatbar.app.model.MessageNotifier;

final class ChatMessageNotifier extends MessageNotifier {

	/// outer reference ///
	final EaseMobManager owner;
	
	ChatMessageNotifier(EaseMobManager owner) {
		this.owner = owner;
	}
	
	/**
	 * Synchronized, so overlapping calls on the same notifier run one at a time. A silent message
	 * gets neither a notification nor a ringtone.
	 */
	@Override
	public final synchronized void notifyMessage(EMMessage message) {
		// 判断app是否在后台
		if (!EMChatManager.getInstance().isSlientMessage(message)) {
			if (!EasyUtils.isAppRunningForeground(context)  ) {
					notifyMessage(message, false);
			}else{
				notifyMessage(message, true);
			}
            
			playRingtone(message);
		}
	}

}
