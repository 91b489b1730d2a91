/*
 * On a long press, shows the context menu dialog for a text message at the given row. The first
 * flag is true, and the second is true only for received messages.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class TextLongClickListener4 implements View.OnLongClickListener {
    final MessageAdapter adapter;
    private final int position;
    private final EMMessage message;

    TextLongClickListener4(MessageAdapter messageAdapter, EMMessage message, int position) {
        this.adapter = messageAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean isReceived = this.message.direct == EMMessage.Direct.RECEIVE;
        new ContextMenuDialog(this.adapter.context, Type.TXT.ordinal(), this.adapter.handler, this.position, true, isReceived).show();
        // Returning false does not consume the long press, so other handling of the touch can
        // still run.
        return false;
    }
}
