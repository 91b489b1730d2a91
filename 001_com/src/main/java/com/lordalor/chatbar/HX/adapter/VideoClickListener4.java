/*
 * Opens the video player for a video message with its local path, secret and remote url. For a
 * received one-to-one message not yet acked, it sends a read ack first.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.VideoMessageBody;
import com.lordalor.chatbar.activity.HX.ShowVideoActivity;

final class VideoClickListener4 implements View.OnClickListener {
    final MessageAdapter adapter;
    private final EMMessage message;

    VideoClickListener4(MessageAdapter messageAdapter, EMMessage message) {
        this.adapter = messageAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The body must be a VideoMessageBody or this cast throws ClassCastException.
        VideoMessageBody videoMessageBody = (VideoMessageBody) this.message.getBody();
        System.err.println("video view is on click");
        Intent intent = new Intent(this.adapter.activity, ShowVideoActivity.class);
        // All three extras are sent every time, unlike the image listener, which sends either the
        // local uri or the remote details.
        intent.putExtra("localpath", videoMessageBody.getLocalUrl());
        intent.putExtra("secret", videoMessageBody.getSecret());
        intent.putExtra("remotepath", videoMessageBody.getRemoteUrl());
        if (this.message != null && this.message.direct == Direct.RECEIVE && !this.message.isAcked && this.message.getChatType() != ChatType.GroupChat) {
            // isAcked is set before the ack call, so even if the ack throws the message counts as
            // acked and no later click retries it. The image listener sets the flag only after the
            // ack returns.
            this.message.isAcked = true;
            try {
                EMChatManager.getInstance().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The player starts whether or not the ack succeeded.
        this.adapter.activity.startActivity(intent);
    }
}
