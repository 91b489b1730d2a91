/*
 * Opens a burn-after-reading video in BurnAfterReadingActivity with its local path, secret, remote
 * path, the type "video" and the message id. A preference keyed by the message id marks the video
 * as viewed, after which a tap only shows the burned toast. Received one-to-one messages are
 * acknowledged as read.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.VideoMessageBody;
import com.lordalor.chatbar.activity.BurnAfterReadingActivity;
import com.lordalor.chatbar.util.ToastUtils;

final class VideoBurnClickListener implements OnClickListener {
    private final EMMessage    message;
    final MessageListAdapter   adapter;

    VideoBurnClickListener(MessageListAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.preferences.getBoolean(message.getMsgId(), false)) {
            // 已经阅读过的
            ToastUtils.showToast(adapter.context, "内容已焚毁", Toast.LENGTH_SHORT);
            return;
        } else {
            // The body is cast as a video body, and both the local and the remote location are
            // sent, so the receiving screen has the secret and remote path even when no local file
            // exists.
            VideoMessageBody videoBody = (VideoMessageBody) this.message.getBody();
            Intent intent = new Intent(adapter.activity, BurnAfterReadingActivity.class);
            intent.putExtra("localpath", videoBody.getLocalUrl());
            intent.putExtra("secret", videoBody.getSecret());
            intent.putExtra("remotepath", videoBody.getRemoteUrl());
            intent.putExtra("type", "video");
            intent.putExtra("msgid", message.getMsgId());
            if (message != null && message.direct == Direct.RECEIVE && !message.isAcked
                    && message.getChatType() != ChatType.GroupChat) {
                // The message is marked before the acknowledgement call, so if that call throws it
                // stays marked and no later tap sends the acknowledgement again.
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

}
