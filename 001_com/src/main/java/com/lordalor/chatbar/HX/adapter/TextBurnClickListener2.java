/*
 * Handles a tap on a burn-after-reading text message. A flag in the adapter's preferences, keyed
 * by message id, records whether the content was already viewed. If set, only a toast says the
 * content is destroyed. Otherwise BurnAfterReadingActivity opens with the id, the text and type
 * "text".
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

final class TextBurnClickListener2 implements OnClickListener {
	final ChatMessageAdapter adapter;
	private final EMMessage message;
	private final TextMessageBody body;

	TextBurnClickListener2(final ChatMessageAdapter adapter, EMMessage message, TextMessageBody body) {
		this.adapter = adapter;
		this.message = message;
		this.body = body;
	}

	@Override
	public void onClick(View v) {
		// A missing key counts as unread, so a new message id always opens the viewer.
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
			// A receipt goes only for received, unacked, non-group messages. isAcked is set after
			// the call succeeds.
			try {
				// 发送已读回执
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The viewer opens even when the receipt fails.
		adapter.activity.startActivity(intent);
		}
	}

}
