/*
 * Click handler for a video message row. It starts ShowVideoActivity with the body's local path,
 * secret and remote path as extras. Before that, a received message that is not yet acknowledged
 * and not in a group chat gets a read receipt.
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

final class VideoClickListener2 implements View.OnClickListener {
    final MessageListAdapter adapter;

    private final EMMessage message;

    VideoClickListener2(MessageListAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The cast expects a VideoMessageBody; any other body type throws ClassCastException here.
        VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
        System.err.println("video view is on click");

        Intent intent = new Intent(adapter.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", videoBody.getLocalUrl());
        intent.putExtra("secret", videoBody.getSecret());
        intent.putExtra("remotepath", videoBody.getRemoteUrl());
        if ((message != null) && (message.direct == Direct.RECEIVE) && (!message.isAcked)
                && (message.getChatType() != ChatType.GroupChat)) {
            // Here isAcked is set before the receipt call. A failed ackMessageRead still leaves
            // the message marked acknowledged, so later clicks do not send it again. The image and
            // file listeners set the flag only after success.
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
