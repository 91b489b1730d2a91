/*
 * Handles a tap on a burn-after-reading video message. If the adapter's preferences mark the
 * message id as read, it shows a destroyed-content toast. Otherwise it passes the video's local
 * path, secret, remote path, type "video" and id to BurnAfterReadingActivity, sending a read
 * receipt first when due.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.VideoMessageBody;
import com.lordalor.chatbar.activity.BurnAfterReadingActivity;
import com.lordalor.chatbar.util.ToastUtils;

final class VideoBurnClickListener3 implements OnClickListener {
	final MessageAdapter adapter;
	private final EMMessage message;

	VideoBurnClickListener3(final MessageAdapter adapter, EMMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		boolean isRead = adapter.preferences.getBoolean(message.getMsgId(), false);
		if (isRead) {
			ToastUtils.showToast(adapter.context, "内容已焚毁", Toast.LENGTH_SHORT);
		}else {
		// 视频消息body
		VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
		Intent intent = new Intent(adapter.activity, BurnAfterReadingActivity.class);
		intent.putExtra("localpath", videoBody.getLocalUrl());
		intent.putExtra("secret", videoBody.getSecret());
		intent.putExtra("remotepath", videoBody.getRemoteUrl());
		intent.putExtra("type", "video");
		intent.putExtra("msgid", message.getMsgId());

		// 如果是接收的消息
		if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
				&& message.getChatType() != ChatType.GroupChat) {
			// isAcked is set before the call, so even if the receipt throws, later taps will not
			// send it again.
			message.isAcked = true;
			try {
				// 发送已读回执
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The viewer starts regardless of the receipt's outcome.
		adapter.activity.startActivity(intent);
		}
	}

}
