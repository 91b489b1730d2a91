/*
 * Click handler for the image menu's delete entry, attached to tv_content_del. It posts what 2181
 * with messageData and then dismisses the dialog.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

// delete message
final class DeleteImageListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    DeleteImageListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 2181;
        message.obj = dialog.messageData;
        // The message is queued at least 500 ms out, so dismiss below always runs before it is
        // handled.
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
