/*
 * Plays a video message in ShowVideoActivity, passing its local path, secret and remote path.
 * Before launching, a received one-to-one message that is not yet acknowledged is marked acked and
 * a read acknowledgement is sent. Group messages are never acknowledged here.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.VideoMessageBody;
import com.lordalor.chatbar.activity.HX.ShowVideoActivity;

final class VideoClickListener implements OnClickListener {
    private final EMMessage   message;
    final ChatAdapter         adapter;

    VideoClickListener(ChatAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
        System.err.println("video view is on click");
        Intent intent = new Intent(this.adapter.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", videoBody.getLocalUrl());
        intent.putExtra("secret", videoBody.getSecret());
        intent.putExtra("remotepath", videoBody.getRemoteUrl());
      //修改为已读状态
        if (message != null && message.direct == Direct.RECEIVE && !message.isAcked
                && message.getChatType() != ChatType.GroupChat) {
            // The flag is set first, so a throwing acknowledgement is not repeated on later taps.
            message.isAcked = true;
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.adapter.activity.startActivity(intent);

    }

}
