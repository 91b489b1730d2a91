/*
 * Handles a long press on a voice message. For a received message it first checks the download
 * state by status, and then it shows a VOICE ContextMenuDialog wired to the adapter's
 * progressHandler. A failed download is restarted through FetchMessageTask2.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

import java.io.File;

final class VoiceLongClickListener2 implements View.OnLongClickListener {
    private final EMMessage message;
    private final VoiceMessageBody body;
    private final int position;
    final ChatMessageAdapter owner;

    VoiceLongClickListener2(ChatMessageAdapter owner, EMMessage message, VoiceMessageBody body, int position) {
        this.owner = owner;
        this.message = message;
        this.body = body;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean isReceived = this.message.direct == EMMessage.Direct.RECEIVE;
        // Only received messages are checked, so sent voice goes straight to the menu.
        if (this.message.direct == EMMessage.Direct.RECEIVE) {
            if (this.message.status == EMMessage.Status.SUCCESS) {
                // SUCCESS expects a downloaded local file. A missing file or a path that is not a
                // regular file is only printed to stderr.
                File file = new File(this.body.getLocalUrl());
                if (!file.exists() || !file.isFile()) {
                    System.err.println("file not exist");
                }
            } else if (this.message.status == EMMessage.Status.INPROGRESS) {
                // While the download is in progress, a toast asks the user to tap again later.
                Toast.makeText(this.owner.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            } else if (this.message.status == EMMessage.Status.FAIL) {
                // FAIL shows the same toast and starts a new fetch in the background. The menu
                // below opens right away without waiting for the fetch.
                Toast.makeText(this.owner.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                // 下载消息
                new FetchMessageTask2(this, this.message).execute();
            }
        }
        new ContextMenuDialog(
                this.owner.context,
                EMMessage.Type.VOICE.ordinal(),
                this.owner.progressHandler,
                this.position,
                false,
                isReceived
        ).show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
