/*
 * Click handler for the collect entry of the voice menu.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class CollectVoiceListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    CollectVoiceListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 2182;
        // The message carries only the dialog's messageData; the handler must recover everything
        // else from that int.
        message.obj = dialog.messageData;
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
