/*
 * On long press of a video message, shows a ContextMenuDialog with the VIDEO type ordinal, the
 * adapter's progressHandler, the row position and whether the message was received.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class VideoLongClickListener2 implements View.OnLongClickListener {
    private final EMMessage message;
    private final int position;
    final ChatMessageAdapter owner;

    VideoLongClickListener2(ChatMessageAdapter owner, EMMessage message, int position) {
        this.owner = owner;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean isReceived = this.message.direct == EMMessage.Direct.RECEIVE;
        new ContextMenuDialog(
                owner.context,
                EMMessage.Type.VIDEO.ordinal(),
                owner.progressHandler,
                position,
                false,
                isReceived
        ).show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
