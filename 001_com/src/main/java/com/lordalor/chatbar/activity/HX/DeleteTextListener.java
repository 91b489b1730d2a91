/*
 * Click handler for the delete entry of the text menu. It posts what 2181 with the dialog's
 * messageData.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class DeleteTextListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    DeleteTextListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 2181;
        message.obj = dialog.messageData;
        dialog.handler.sendMessageDelayed(message, 500L);
        // Dismissing right after queueing is fine because the posted message no longer needs the
        // dialog.
        dialog.dismiss();
        return;
    }
}
