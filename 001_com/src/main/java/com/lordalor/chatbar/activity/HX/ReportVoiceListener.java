/*
 * Click handler for the report entry of the voice menu. It posts what 9 with the dialog's
 * messageData.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class ReportVoiceListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    ReportVoiceListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 9;
        message.obj = dialog.messageData;
        // The message is delayed by 500 ms, so the dialog is already dismissed when the handler
        // acts.
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
