/*
 * Opens a burn-after-reading text message in BurnAfterReadingActivity, passing its id, its text
 * and the type "text". A preference keyed by the message id marks the message as already viewed.
 * Once that flag is true, a tap only shows a toast saying the content was burned. Received
 * one-to-one messages are acknowledged as read before launch.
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
import com.easemob.chat.TextMessageBody;
import com.lordalor.chatbar.activity.BurnAfterReadingActivity;
import com.lordalor.chatbar.util.ToastUtils;

final class TextBurnClickListener implements OnClickListener {
    private final TextMessageBody        txtBody;
    private final EMMessage message;
    final ChatAdapter                  adapter;

    TextBurnClickListener(ChatAdapter adapter, EMMessage message, TextMessageBody textMessageBody) {
        this.adapter = adapter;
        this.message = message;
        this.txtBody = textMessageBody;

    }

    @Override
    public final void onClick(View v) {
        if (adapter.preferences.getBoolean(message.getMsgId(), false)) {
            // 已经阅读过的
            ToastUtils.showToast(adapter.context, "内容已焚毁", Toast.LENGTH_SHORT);
            return;
        } else {
            Intent intent = new Intent(adapter.activity, BurnAfterReadingActivity.class);
            intent.putExtra("msgid", message.getMsgId());
            // The text comes from the body captured at bind time.
            intent.putExtra("content", txtBody.getMessage());
            intent.putExtra("type", "text");
            if (message != null && message.direct == Direct.RECEIVE && !message.isAcked
                    && message.getChatType() != ChatType.GroupChat) {
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    // The message is marked only after the call returns, so a throwing
                    // acknowledgement is retried on the next tap.
                    message.isAcked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adapter.activity.startActivity(intent);
        }

    }

}
