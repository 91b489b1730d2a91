/*
 * On long press of a command message, opens a ContextMenuDialog for the CMD type, bound to the
 * adapter's handler and the row position.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class CmdLongClickListener implements OnLongClickListener {
    private final int position;
    final ChatAdapter adapter;

    CmdLongClickListener(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        new ContextMenuDialog(this.adapter.context, Type.CMD.ordinal(), this.adapter.handler, position, false, false).show();
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }
}
