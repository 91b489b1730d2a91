/*
 * Opens an image message full screen in ShowBigImage, either from the local file or from the
 * remote path plus secret when no local copy exists. For burn-after-reading images it first checks
 * a per-message flag in the adapter's preferences and refuses once that flag is set. For received
 * one-to-one messages it also sends a read acknowledgement before launching.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.ImageMessageBody;
import com.lordalor.chatbar.activity.HX.ShowBigImage;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class ImageClickListener implements OnClickListener {
    private final String          remotePath;
    private final EMMessage       message;
    private final boolean         readFinished;
    private final String          localPath;
    final ChatAdapter             adapter;

    ImageClickListener(ChatAdapter adapter, boolean readFinished, EMMessage message, String localPath,
                       String remotePath) {
        this.adapter = adapter;
        this.readFinished = readFinished;
        this.message = message;
        this.localPath = localPath;
        this.remotePath = remotePath;

    }

    @Override
    public final void onClick(View v) {

        // readFinished marks a burn-after-reading image, and the preference keyed by message id is
        // the already-viewed flag.
        if (readFinished) {
            System.out.println("messageid:" + message.getMsgId());
            if (adapter.preferences.getBoolean(message.getMsgId(), false)) {
                // 已经阅读过的
                ToastUtils.showToast(adapter.context, "内容已焚毁", Toast.LENGTH_SHORT);
                return;
            }
        }
        Intent intent = new Intent(adapter.activity, ShowBigImage.class);
        File file = new File(localPath);
        // Example: a downloaded image gets only the uri extra, while one not yet fetched gets
        // secret and remotepath instead.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
        } else {
            // The local image does not exist; pass the secret and remote path instead
            ImageMessageBody body = (ImageMessageBody) message.getBody();
            intent.putExtra("secret", body.getSecret());
            intent.putExtra("remotepath", remotePath);
        }
        // The extra key is spelled isreadfinsh, and the receiving screen has to read it under that
        // exact key.
        intent.putExtra("isreadfinsh", readFinished);
        intent.putExtra("msgid", message.getMsgId());
        //修改为已读状态
        if (message != null && message.direct == Direct.RECEIVE && !message.isAcked
                && message.getChatType() != ChatType.GroupChat) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                // The flag is set only after the acknowledgement call returns, so a throwing call
                // leaves the message unacked and the next click tries again.
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(intent);
    }

}
