/*
 * Click handler for the collect entry of the video menu.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.view.View;

final class CollectVideoListener implements View.OnClickListener {
    final ContextMenuDialog dialog;

    CollectVideoListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        message = dialog.handler.obtainMessage();
        // The handler tells actions apart only by what, and all four collect listeners send the
        // same 2182.
        message.what = 2182;
        message.obj = dialog.messageData;
        dialog.handler.sendMessageDelayed(message, 500L);
        dialog.dismiss();
        return;
    }
}
