/*
 * Receives chat SDK events for EaseMobManager and routes them. A new message is forwarded to
 * ChatMessageSender when activities are registered. Otherwise a per-recipient preference decides
 * between forwarding it and marking it read, and a system notification follows. A command message
 * goes to every static listener. Certain actions then open a group call or raise a notification.
 * Delivery and read acknowledgements update the message flags, and offline batches are notified
 * only when no activity is registered.
 */
package com.lordalor.chatbar.HX;

import android.content.BroadcastReceiver;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.fragment.MainFragment;

import java.util.List;

final class HXEventListener implements EMEventListener {

	/// outer reference ///
	final EaseMobManager owner;
	
	HXEventListener(EaseMobManager owner) {
		this.owner = owner;
		receiver = null;
	}
	private BroadcastReceiver receiver ;

	@Override
	public final void onEvent(EMNotifierEvent event) {
		// Stays null when the event data is not a single EMMessage; offline events carry a list.
		EMMessage message = null;
		if (event.getData() instanceof EMMessage) {
			message = (EMMessage) event.getData();
			EMLog.d("DemoHXSDKHelper",
					"receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
		}

		switch (event.getEvent()) {
		case EventNewMessage: {

			if (owner.activities.size() > 0) {
				ChatMessageSender.notifyIncomingMessage(message);
			} else {
				// A false preference for the recipient id marks the message acked and clears the
				// conversation's unread count. True forwards it like the foreground case.
				if(!MobileApplication.getInstance().getPrefsHelper().getBooleanByKey(message.getTo())){
					message.isAcked = true;
					EMConversation conversation = EMChatManager.getInstance().getConversation(message.getTo());
					conversation.resetUnreadMsgCount();
				}else {
					ChatMessageSender.notifyIncomingMessage(message);
				}

				// The duplicate-key check on the message id stops the same message from notifying
				// twice.
				if (!MobileApplication.isDuplicateKey(message.getMsgId())) {
					ChatSdkHelper.getInstance().getNotifier()
							.notifyMessage(message);
				}
			}
			break;
		}
		case EventNewCMDMessage: {
			// Listeners run before the action is inspected, so they see every command message,
			// including ones that open a call.
			for (int i = 0; i < EaseMobManager.listeners.size(); i++) {
				EaseMobManager.listeners.get(i).onMessage(message);
			}
			// Same object as message; this cast assumes the command event always carries an
			// EMMessage with a CmdMessageBody.
			EMMessage cmdMessage = (EMMessage) event.getData();
			CmdMessageBody body = (CmdMessageBody) cmdMessage.getBody();
			String action = body.action;
			if("CallMemebersOnLineActivity".equals(action)){
				MainFragment.openGroupCallActivity(cmdMessage);
			}
			// 以下类型的命令消息需要发出通知
			if (ChatMessageSender.dynamicCommentAction.equals(action)
					|| "privateChat".equals(action)
					|| "GroupConfirm".equals(action)
					|| "gift".equals(action)
					|| "chatroom_invitation".equals(action)
                    || "message_action_card".equals(action)
                    || "message_action_chat".equals(action)
                    || "message_action_dynamic".equals(action)
                    || "message_action_event".equals(action)
                    || "message_action_service".equals(action)
                    || "message_action_card".equals(action)
                    || "message_action_chat_group".equals(action)) {
				// Notifies only listed actions, with the same duplicate-id guard as chat messages.
				if (!MobileApplication.isDuplicateKey(message.getMsgId())) {
					ChatSdkHelper.getInstance().getNotifier().notifyMessage(message);
				}
			}
			break;
		}

		case EventDeliveryAck:
			message.setDelivered(true);
			break;
		case EventReadAck:
			message.setAcked(true);
			break;
		case EventOfflineMessage: {
			if (owner.activities.size() > 0) {

			} else {
				EMLog.d("DemoHXSDKHelper", "received offline messages");
				// The offline event's data is a list of messages, so it is cast rather than read
				// from message.
				List<EMMessage> messages = (List<EMMessage>) event.getData();
				ChatSdkHelper.getInstance().getNotifier()
						.notifyMessages(messages);

			}
			break;
		}

		case EventConversationListChanged:

			break;

		case EventLogout:
			break;
		default:
			break;
		}
	}
}
