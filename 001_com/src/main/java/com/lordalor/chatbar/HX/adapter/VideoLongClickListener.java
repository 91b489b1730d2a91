/*
 * On long press of a video message, opens a ContextMenuDialog for the VIDEO type, tied to the
 * adapter's uiHandler and the row position. The last flag is true only for received videos.
 * Returning false leaves the press unconsumed.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class VideoLongClickListener implements OnLongClickListener {
    private final int          position;
    private final EMMessage    message;
    final MessageListAdapter   adapter;

    VideoLongClickListener(MessageListAdapter adapter, EMMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        boolean isReceived = false;
        if (this.message.direct == Direct.RECEIVE) {
            isReceived = true;
        }
        new ContextMenuDialog(this.adapter.context, Type.VIDEO.ordinal(), this.adapter.uiHandler, this.position, false,
                isReceived).show();
        return false;
    }
}
