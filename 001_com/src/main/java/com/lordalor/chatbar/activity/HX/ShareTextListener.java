/*
 * Click handler for the text menu's share entry. It sends one of two codes depending on whether
 * the message is the user's own.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class ShareTextListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    ShareTextListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        // Example: someone else's message posts what 12, and the user's own message posts what 13.
        // Both use messageData and a 500 ms delay.
        if(!dialog.isOwnMessage){
        	message = dialog.handler.obtainMessage();
            message.what = 12;
            message.obj = dialog.messageData;
            dialog.handler.sendMessageDelayed(message, 500L);
        }else{
        	message = dialog.handler.obtainMessage();
            message.what = 13;
            message.obj = dialog.messageData;
            dialog.handler.sendMessageDelayed(message, 500L);
        }
        
        // Dismiss follows either branch, so the dialog closes whichever code was sent.
        dialog.dismiss();
        return;
    }
}
