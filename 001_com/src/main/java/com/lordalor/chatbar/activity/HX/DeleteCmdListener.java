/*
 * Click handler for the only entry of the command-message menu. It sends 2181, the same code as
 * the delete listeners for every other type.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class DeleteCmdListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    DeleteCmdListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 2181;
        // Since what is the same for all types, the handler can only tell the message apart
        // through this messageData.
        message.obj = dialog.messageData;
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
