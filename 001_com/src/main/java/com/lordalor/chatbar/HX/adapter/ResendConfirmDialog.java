/*
 * Confirmation dialog for resending a message, built from one of two listener types. Each
 * constructor sets one of listener and owner and sets the other to null. Confirming dismisses the
 * dialog, posts message code 5 with the row position to that listener's adapter handler, and
 * stores the position in a static field of an activity. Canceling just returns true.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.speechlive.ChatChannelActivity;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ResendConfirmDialog extends ConfirmDialog {
    final ResendClickListener2 listener;
    final ResendClickListener4 owner;

    private final int position;

    ResendConfirmDialog(ResendClickListener2 listener, Context context, CharSequence message, int position) {
        super(context, message);
        this.listener = listener;
        this.owner = null;
        this.position = position;
    }

    ResendConfirmDialog(ResendClickListener4 clickListener, Context context, CharSequence charSequence, int position) {
        super(context, charSequence);
        this.listener = null;
        this.owner = clickListener;
        this.position = position;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog) {
        dialog.dismiss();
        // The handler depends on which constructor ran. It is uiHandler of the MessageListAdapter
        // for ResendClickListener2, or the handler field of ResendClickListener4's adapter.
        Handler handler = listener != null ? listener.adapter.uiHandler : owner.adapter.handler;
        Message msg = handler.obtainMessage();
        msg.what = 5;
        msg.obj = Integer.valueOf(position);
        // The position travels boxed as an Integer in msg.obj. The message is delivered 500 ms
        // later, after this method has already returned.
        handler.sendMessageDelayed(msg, 500L);
        // -1 means no row. Only a real position updates the shared selection of the screen the
        // adapter belongs to (the channel for ResendClickListener2, the chat room for ResendClickListener4).
        if (position != -1) {
            if (listener != null) {
                ChatChannelActivity.resendPosition = position;
            } else {
                CharRoomActivity.resendPosition = this.position;
            }
        }
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }
}
