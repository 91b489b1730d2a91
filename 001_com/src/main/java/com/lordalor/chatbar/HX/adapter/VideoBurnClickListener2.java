/*
 * Opens a burn-after-reading video in BurnAfterReadingActivity unless the owner's preferences
 * already mark the message id as burned. It also sends a read receipt for received one-to-one
 * messages that are not yet acked.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.lordalor.chatbar.activity.BurnAfterReadingActivity;
import com.lordalor.chatbar.util.ToastUtils;

final class VideoBurnClickListener2 implements View.OnClickListener {
    private final EMMessage message; // 消息对象
    final ChatMessageAdapter owner;

    VideoBurnClickListener2(ChatMessageAdapter owner, EMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // A stored true under the message id ends the tap with a toast, before the body is read.
        if (this.owner.preferences.getBoolean(this.message.getMsgId(), false)) {
            ToastUtils.showToast(this.owner.context, "内容已焚毁", Toast.LENGTH_SHORT);
            return;
        }

        // The body must be a VideoMessageBody, or the cast throws ClassCastException.
        VideoMessageBody videoMessageBody = (VideoMessageBody) this.message.getBody();
        Intent intent = new Intent(this.owner.activity, BurnAfterReadingActivity.class);
        // The viewer receives the local path, the secret, the remote path, the type "video" and
        // the message id.
        intent.putExtra("localpath", videoMessageBody.getLocalUrl());
        intent.putExtra("secret", videoMessageBody.getSecret());
        intent.putExtra("remotepath", videoMessageBody.getRemoteUrl());
        intent.putExtra("type", "video");
        intent.putExtra("msgid", this.message.getMsgId());
        // Unlike the text listener, isAcked is set before the ack call, so a receipt that throws
        // is not sent again on a later tap.
        if (this.message != null
                && this.message.direct == EMMessage.Direct.RECEIVE
                && !this.message.isAcked
                && this.message.getChatType() != EMMessage.ChatType.GroupChat) {
            this.message.isAcked = true;
            try {
                // 已读回执
                EMChatManager.getInstance().ackMessageRead(
                        this.message.getFrom(),
                        this.message.getMsgId()
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The viewer opens whether or not the receipt succeeded.
        this.owner.activity.startActivity(intent);
    }
}
