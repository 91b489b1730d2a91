/*
 * On a long press of a location message, opens a ContextMenuDialog that is given the LOCATION type
 * ordinal, the adapter's handler and the row position.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class LocationLongClickListener implements View.OnLongClickListener {
    final ChatAdapter holder;
    private final int position;

    LocationLongClickListener(ChatAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        new ContextMenuDialog(this.holder.context, EMMessage.Type.LOCATION.ordinal(), this.holder.handler, this.position, false, false).show();
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }
}
