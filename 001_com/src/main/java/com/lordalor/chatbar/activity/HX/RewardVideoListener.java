/*
 * Click handler for the reward entry of the video menu. It posts what 8 with the dialog's
 * messageData.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class RewardVideoListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    RewardVideoListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 8;
        message.obj = dialog.messageData;
        // The handler gets code 8 and the boxed messageData only after this dialog has been
        // dismissed.
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
