/*
 * Handles a tap on a burn-after-reading text message for MessageAdapter rows. If the adapter's
 * preferences hold true under the message id, it only shows a destroyed-content toast. Otherwise
 * it launches BurnAfterReadingActivity with the id, body text and type "text", sending a read
 * receipt first when one is due.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.TextMessageBody;
import com.lordalor.chatbar.activity.BurnAfterReadingActivity;
import com.lordalor.chatbar.util.ToastUtils;

final class TextBurnClickListener22 implements OnClickListener {
	final MessageAdapter adapter;
	private final EMMessage message;
	private final TextMessageBody body;

	TextBurnClickListener22(final MessageAdapter adapter, EMMessage message, TextMessageBody body) {
		this.adapter = adapter;
		this.message = message;
		this.body = body;
	}

	@Override
	public void onClick(View v) {
		// The default false means a message id with no stored flag is treated as unread.
		boolean isRead = adapter.preferences.getBoolean(message.getMsgId(), false);
		if (isRead) {
			ToastUtils.showToast(adapter.context, "内容已焚毁", Toast.LENGTH_SHORT);
		}else {
		Intent intent = new Intent(adapter.activity,BurnAfterReadingActivity.class);
		intent.putExtra("msgid", message.getMsgId());
		intent.putExtra("content", body.getMessage());
		intent.putExtra("type", "text");
		// 如果是接收的消息
		if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
				&& message.getChatType() != ChatType.GroupChat) {
			// Receipts skip group chats and sent messages. A failed call leaves isAcked false, so
			// a later tap retries.
			try {
				// 发送已读回执
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The viewer is started after the receipt attempt, whatever its outcome.
		adapter.activity.startActivity(intent);
		}
	
		
	}

}
