/*
 * Click handler for a file message row. It opens the local file when it exists, and otherwise
 * launches ShowNormalFileActivity with the message body as the "msgbody" extra. After either
 * branch, a received message that is not yet acknowledged gets a read receipt.
 */
package com.lordalor.chatbar.HX.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.FileUtils;
import com.lordalor.chatbar.activity.HX.ShowNormalFileActivity;

import java.io.File;

final class FileClickListener2 implements View.OnClickListener {
    final MessageListAdapter adapter;

    private final String path;

    private final NormalFileMessageBody body;

    private final EMMessage message;

    FileClickListener2(MessageListAdapter adapter, String path, NormalFileMessageBody body, EMMessage message) {
        this.adapter = adapter;
        this.path = path;
        this.body = body;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        File file = new File(path);
        // The path is checked at click time, not at bind time, so a file that finished downloading
        // after the row was drawn still opens directly.
        if (file.exists()) {
            FileUtils.openFile(file, (Activity) adapter.context);
        } else {
            adapter.context.startActivity(new Intent(adapter.context, ShowNormalFileActivity.class).putExtra("msgbody", body));
        }

        // isAcked is set only after ackMessageRead returns. A failed receipt therefore leaves the
        // flag false, and the next click tries again.
        if ((message.direct == Direct.RECEIVE) && (!message.isAcked)) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                message.isAcked = true;
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }
}
