/*
 * Long-click handler for a voice message row. For received messages it checks the download state
 * first. If the status is SUCCESS but the local file is missing, it only logs. If the download is
 * in progress, it shows a toast. If it failed, it shows the same toast and starts
 * FetchMessageTask. Then, for every direction and status, it opens ContextMenuDialog with the
 * VOICE type ordinal, the uiHandler and the row position.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

import java.io.File;

final class VoiceLongClickListener implements View.OnLongClickListener {
    final MessageListAdapter adapter;

    private final EMMessage message;

    private final VoiceMessageBody body;

    private final int position;

    VoiceLongClickListener(MessageListAdapter adapter, EMMessage message, VoiceMessageBody body, int position) {
        this.adapter = adapter;
        this.message = message;
        this.body = body;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // True for received messages; it is passed as the dialog's last argument.
        boolean isSender = message.direct == Direct.RECEIVE;
        if (message.direct == Direct.RECEIVE) {
            if (message.status == Status.SUCCESS) {
                File file = new File(body.getLocalUrl());
                // A path that exists but is a directory is also treated as missing.
                if ((!file.exists()) || (!file.isFile())) {
                    System.err.println("file not exist");
                }
            } else if (message.status == Status.INPROGRESS) {
                Toast.makeText(adapter.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            } else if (message.status == Status.FAIL) {
                Toast.makeText(adapter.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                // FetchMessageTask runs off the UI thread, so the toast shows before the fetch
                // completes and the menu below still opens right away.
                new FetchMessageTask(this, message).execute();
            }
        }

        new ContextMenuDialog(adapter.context, Type.VOICE.ordinal(), adapter.uiHandler, position, false, isSender).show();
        // Returning false leaves the long click unconsumed by this listener.
        return false;
    }
}
