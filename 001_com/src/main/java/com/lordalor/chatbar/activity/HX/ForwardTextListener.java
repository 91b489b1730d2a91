/*
 * Click handler for the forward entry of the text menu. It posts what 3 with the dialog's
 * messageData.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class ForwardTextListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    ForwardTextListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 3;
        message.obj = dialog.messageData;
        // Queued 500 ms ahead, so dismiss on the next line always runs before the handler sees it.
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
