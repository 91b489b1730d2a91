/*
 * On long press of a text message, opens a ContextMenuDialog with the TXT type ordinal for the row
 * position. It is wired to the adapter's uiHandler and told whether the message was received.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class TextLongClickListener2 implements View.OnLongClickListener {
    private final EMMessage message;
    private final int position;
    final MessageListAdapter owner;

    TextLongClickListener2(MessageListAdapter owner, EMMessage message, int position) {
        this.owner = owner;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean isReceived = this.message.direct == EMMessage.Direct.RECEIVE;
        new ContextMenuDialog(
                this.owner.context,
                EMMessage.Type.TXT.ordinal(),
                this.owner.uiHandler,
                this.position,
                false,
                isReceived
        ).show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
