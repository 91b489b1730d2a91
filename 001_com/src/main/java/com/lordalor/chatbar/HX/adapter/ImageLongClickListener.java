/*
 * On long press of an image message, opens a ContextMenuDialog for the IMAGE type, tied to the
 * adapter's uiHandler and the row position. Its last flag is true only when the message was
 * received and false for sent ones.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class ImageLongClickListener implements OnLongClickListener {
    private final EMMessage    message;
    private final int          position;
    final MessageListAdapter   adapter;

    ImageLongClickListener(MessageListAdapter adapter, EMMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        boolean deleteButton = false;
        if (this.message.direct == Direct.RECEIVE) {
            deleteButton = true;
        }
        new ContextMenuDialog(this.adapter.context, Type.IMAGE.ordinal(), this.adapter.uiHandler, this.position, false, deleteButton) .show();
        // Returning false leaves the long press unconsumed here.
        return false;
    }
}
