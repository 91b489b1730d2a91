/*
 * Opens a burn-after-reading text message in BurnAfterReadingActivity, unless the owner's
 * preferences already hold a flag under the message id marking the content as destroyed.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lordalor.chatbar.activity.BurnAfterReadingActivity;
import com.lordalor.chatbar.util.ToastUtils;

final class BurnTextClickListener implements View.OnClickListener {
    private final TextMessageBody body; // 文本消息体
    private final EMMessage message; // 消息对象

    // 所属Adapter对象
    final MessageListAdapter owner;

    BurnTextClickListener(MessageListAdapter owner, EMMessage message, TextMessageBody body) {
        this.owner = owner;
        this.message = message;
        this.body = body;
    }

    @Override
    public final void onClick(View view) {
        // A stored true under the message id means already burned, so the tap shows a toast and
        // returns before any intent or read receipt.
        if (this.owner.preferences.getBoolean(this.message.getMsgId(), false)) {
            ToastUtils.showToast(this.owner.context, "内容已焚毁", Toast.LENGTH_SHORT);
            return;
        }

        // The intent carries the message id, the text itself and the type "text", so the viewer
        // gets the content directly rather than reloading it.
        Intent intent = new Intent(this.owner.activity, BurnAfterReadingActivity.class);
        intent.putExtra("msgid", this.message.getMsgId());
        intent.putExtra("content", this.body.getMessage());
        intent.putExtra("type", "text");
        // A read receipt goes only to received, not-yet-acked, one-to-one messages. isAcked is set
        // after the ack call returns, so an ack that throws leaves it false and a later tap tries
        // again.
        if (this.message != null
                && this.message.direct == EMMessage.Direct.RECEIVE
                && !this.message.isAcked
                && this.message.getChatType() != EMMessage.ChatType.GroupChat) {
            try {
                EMChatManager.getInstance().ackMessageRead(
                        this.message.getFrom(),
                        this.message.getMsgId()
                );
                this.message.isAcked = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The viewer opens whether or not the receipt succeeded.
        owner.activity.startActivity(intent);
    }
}
