/*
 * Click handler for the delete entry of the voice menu, attached to tv_context_voice_del.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class DeleteVoiceListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    DeleteVoiceListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 2181;
        message.obj = dialog.messageData;
        // The 500 ms delay means the handler runs after the dialog has already been dismissed.
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
