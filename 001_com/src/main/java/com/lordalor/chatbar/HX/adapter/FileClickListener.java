/*
 * Handles a tap on a file message: it opens the local copy when the file exists on disk, otherwise
 * it starts ShowNormalFileActivity with the message body under "msgbody", and afterwards it sends
 * a read receipt for a received message that is not yet acked.
 */
package com.lordalor.chatbar.HX.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.FileUtils;
import com.lordalor.chatbar.activity.HX.ShowNormalFileActivity;

import java.io.File;

/**
 * 点击加载文件
 *
 */
final class FileClickListener implements View.OnClickListener {
    /**
     * Adapter whose context launches the viewer; that context must be an Activity, because onClick
     * casts it for FileUtils.openFile.
     */
    final ChatAdapter holder;
    private final String filePath;
    private final NormalFileMessageBody body;
    private final EMMessage message;

    FileClickListener(ChatAdapter adapter, String filePath, NormalFileMessageBody body, EMMessage message) {
        this.holder = adapter;

        this.filePath = filePath;
        this.body = body;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        File file = new File(filePath);
        if (file.exists()) {
            FileUtils.openFile(file, (Activity) holder.context);
        } else {
            holder.context.startActivity(new Intent(holder.context, ShowNormalFileActivity.class).putExtra("msgbody", body));

        }
        // isAcked is set only after ackMessageRead returns, so a thrown EaseMobException leaves it
        // false and the next tap tries the receipt again.
        if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                message.isAcked = true;
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }
}
