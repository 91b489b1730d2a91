/*
 * On long press of a text message, opens a ContextMenuDialog for the TXT type, bound to the
 * adapter's handler and the row position; returning false leaves the press unconsumed.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class TextLongClickListener implements OnLongClickListener {
    private final int  position;
    final ChatAdapter adapter;

    TextLongClickListener(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        new ContextMenuDialog(this.adapter.context, Type.TXT.ordinal(), this.adapter.handler, this.position, false, false).show();
        return false;
    }
}
