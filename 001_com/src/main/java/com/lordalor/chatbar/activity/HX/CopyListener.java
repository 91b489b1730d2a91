/*
 * Click handler for the copy entry of the text menu. It posts what 1 with the dialog's
 * messageData, then dismisses the dialog.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class CopyListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    CopyListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 1;
        message.obj = dialog.messageData;
        // The 500 ms delay lets dismiss run before the handler receives the message.
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();

        return;
    }
}
