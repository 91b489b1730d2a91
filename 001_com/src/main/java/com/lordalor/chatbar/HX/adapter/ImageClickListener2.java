/*
 * Click handler for an image message row that opens ShowBigImage. When readFinished is set and
 * preferences hold true under the message id, it shows a toast and stops there. Otherwise the
 * intent carries either a file Uri for an existing local image, or the body's secret and the
 * remote path. It always also carries the readFinished flag and the message id. Received,
 * unacknowledged messages outside group chats get a read receipt just before the viewer starts.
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

final class ImageClickListener2 implements View.OnClickListener {
    final MessageListAdapter adapter;

    private final boolean readFinished;

    private final EMMessage message;

    private final String localPath;

    private final String remotePath;

    ImageClickListener2(MessageListAdapter adapter, boolean readFinished, EMMessage message, String localPath, String remotePath) {
        this.adapter = adapter;
        this.readFinished = readFinished;
        this.message = message;
        this.localPath = localPath;
        this.remotePath = remotePath;
    }

    @Override
    public final void onClick(View v) {
        if (readFinished) {
            System.out.println("messageid:" + message.getMsgId());
            // The preference key is the message id itself, and the default false lets a message
            // with no stored entry through.
            if (adapter.preferences.getBoolean(message.getMsgId(), false)) {
                ToastUtils.showToast(adapter.context, "内容已焚毁", Toast.LENGTH_SHORT);
                return;
            }
        }
        Intent intent = new Intent(adapter.activity, ShowBigImage.class);
        File image = new File(localPath);
        // The local file is preferred. Only when it is missing is the body cast to
        // ImageMessageBody to read its secret.
        if (image.exists()) {
            Uri uri = Uri.fromFile(image);
            intent.putExtra("uri", uri);
        } else {
            String secret = ((ImageMessageBody) message.getBody()).getSecret();
            intent.putExtra("secret", secret);
            intent.putExtra("remotepath", remotePath);
        }
        intent.putExtra("isreadfinsh", readFinished);
        intent.putExtra("msgid", message.getMsgId());
        if ((message != null) && (message.direct == Direct.RECEIVE) && (!message.isAcked)
                && (message.getChatType() != ChatType.GroupChat)) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                // The flag is set only after a successful receipt. If the receipt fails, the flag
                // stays false and the viewer still opens.
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(intent);
    }
}
