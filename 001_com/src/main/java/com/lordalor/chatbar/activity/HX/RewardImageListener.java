/*
 * Click handler for the reward entry of the image menu. It posts what 8 with the dialog's
 * messageData.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class RewardImageListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    RewardImageListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 8;
        message.obj = dialog.messageData;
        // ContextMenuDialog sets this entry to GONE for both own and other messages, so a click
        // needs the view made visible elsewhere.
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
