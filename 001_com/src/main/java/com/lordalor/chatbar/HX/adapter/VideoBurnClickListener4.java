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

/** Opens a read-once video of ChatAdapter in the burn-after-reading screen, or says it is already burned. */
final class VideoBurnClickListener4 implements OnClickListener {
	final ChatAdapter adapter;
	private final EMMessage message;

	VideoBurnClickListener4(ChatAdapter adapter, EMMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (adapter.preferences.getBoolean(message.getMsgId(), false)) {
			ToastUtils.showToast(adapter.context, "内容已焚毁", Toast.LENGTH_SHORT);
			return;
		}
		VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
		Intent intent = new Intent(adapter.activity, BurnAfterReadingActivity.class);
		intent.putExtra("localpath", videoBody.getLocalUrl());
		intent.putExtra("secret", videoBody.getSecret());
		intent.putExtra("remotepath", videoBody.getRemoteUrl());
		intent.putExtra("type", "video");
		intent.putExtra("msgid", message.getMsgId());
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked && message.getChatType() != ChatType.GroupChat) {
			message.isAcked = true;
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		adapter.activity.startActivity(intent);
	}
}
