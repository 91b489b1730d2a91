/*
 * Long-click handler for a location message. It opens ContextMenuDialog with the LOCATION type
 * ordinal, the adapter's uiHandler, the row position and false.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class LocationLongClickListener2 implements View.OnLongClickListener {
    final MessageListAdapter adapter;

    private final EMMessage message;

    private final int position;

    LocationLongClickListener2(MessageListAdapter adapter, EMMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // True when the message was received (Direct.RECEIVE). This is the value passed as the
        // dialog's last argument.
        boolean isSender = message.direct == Direct.RECEIVE;
        new ContextMenuDialog(adapter.context, Type.LOCATION.ordinal(), adapter.uiHandler, position, false, isSender).show();
        // Returning false leaves the long click unconsumed by this listener.
        return false;
    }
}
