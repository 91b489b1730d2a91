/*
 * Shows the context menu dialog when a command message row is long-pressed. The dialog gets the
 * adapter's progress handler and the row position.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

/**
 * 长按cmd消息的点击listeer
 */
final class CmdLongClickListener2 implements OnLongClickListener {
    final ChatMessageAdapter adapter;
    private final int position;

    CmdLongClickListener2(final ChatMessageAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
	public boolean onLongClick(View v) {

        new ContextMenuDialog(adapter.context, Type.CMD.ordinal(), adapter.progressHandler, position, false, false).show();

        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // to this view when the finger lifts.
        return false;
    }
}
