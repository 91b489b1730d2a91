/*
 * Click handler for the collect entry of the text menu, attached to tv_context_collection.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class CollectTextListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    CollectTextListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        message.what = 2182;
        // messageData is an int, so obj carries a boxed Integer that the handler has to cast back.
        message.obj = dialog.messageData;
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
