/*
 * On a long press, shows the context menu dialog for a command message at the given row, with both
 * trailing flags false.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class CmdLongClickListener3 implements View.OnLongClickListener {
    final MessageAdapter adapter;
    private final int position;

    CmdLongClickListener3(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        new ContextMenuDialog(this.adapter.context, Type.CMD.ordinal(), this.adapter.handler, this.position, false, false).show();
        // Returning false leaves the long press unconsumed, so other handling of the same touch
        // can still run.
        return false;
    }
}
