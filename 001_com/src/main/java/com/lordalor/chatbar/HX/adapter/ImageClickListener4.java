/*
 * Opens the full-size image viewer for an image message. A flagged image whose message id is
 * already marked in preferences is refused with a toast. A local file is preferred over the remote
 * copy. A received one-to-one message is acked as read before the viewer starts.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.ImageMessageBody;
import com.lordalor.chatbar.activity.HX.ShowBigImage;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class ImageClickListener4 implements View.OnClickListener {
    final MessageAdapter adapter;
    /**
     * When true, the image opens only while the preferences hold no true value for its message id.
     * The flag is passed on to the viewer as isreadfinsh.
     */
    private final boolean isRead;
    private final EMMessage message;
    private final String localPath;
    private final String remotePath;

    ImageClickListener4(MessageAdapter messageAdapter, boolean readFinished, EMMessage message, String localPath, String remotePath) {
        this.adapter = messageAdapter;
        this.isRead = readFinished;
        this.message = message;
        this.localPath = localPath;
        this.remotePath = remotePath;
    }

    @Override
    public final void onClick(View view) {
        boolean booleanValue;
        if (this.isRead) {
            System.out.println("messageid:" + this.message.getMsgId());
            // The preferences hold a boolean keyed by message id. A true value stops the click
            // with the toast and opens nothing.
            booleanValue = this.adapter.preferences.getBoolean(this.message.getMsgId(), false);
            if (booleanValue) {
                ToastUtils.showToast(this.adapter.context, "内容已焚毁", Toast.LENGTH_SHORT);
                return;
            }
        }
        Intent intent = new Intent(this.adapter.activity, ShowBigImage.class);
        File file = new File(this.localPath);
        // An existing local file is passed as a file uri. Otherwise the viewer gets the remote
        // path and the body's secret, which requires the body to be an ImageMessageBody.
        if (file.exists()) {
            intent.putExtra("uri", Uri.fromFile(file));
        } else {
            intent.putExtra("secret", ((ImageMessageBody) this.message.getBody()).getSecret());
            intent.putExtra("remotepath", this.remotePath);
        }
        intent.putExtra("isreadfinsh", this.isRead);
        intent.putExtra("msgid", this.message.getMsgId());
        // Only received, not yet acked messages outside group chats send a read ack. isAcked is
        // set after the call returns, so a failed ack leaves it false and a later click tries
        // again.
        if (this.message != null && this.message.direct == Direct.RECEIVE && !this.message.isAcked
                && this.message.getChatType() != ChatType.GroupChat) {
            try {
                EMChatManager.getInstance().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
                this.message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The viewer starts whether or not the ack succeeded.
        this.adapter.activity.startActivity(intent);
    }
}
