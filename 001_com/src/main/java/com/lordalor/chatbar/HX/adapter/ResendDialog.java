/*
 * Confirmation dialog that, once accepted, closes itself and sends a delayed message carrying the
 * row position to the adapter's handler.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.os.Message;

import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ResendDialog extends ConfirmDialog {
    final ResendClickListener listener;
    private final int position;

    ResendDialog(ResendClickListener listener, Context context, CharSequence message, int position) {
        super(context, message);
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onPositiveClick(ConfirmDialog dialog) {
        // 重发消息
        dialog.dismiss();
        Message msg = listener.holder.handler.obtainMessage();
        msg.what = 5;
        msg.obj = position;
        // The handler gets the message 500 ms later; a position of -1 is still sent, but it is not
        // stored in ChatActivity.resendPosition.
        listener.holder.handler.sendMessageDelayed(msg, 500);
        if (position != -1) {
            ChatActivity.resendPosition = position;
        }
        return false;
    }

    @Override
    public boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }
}
