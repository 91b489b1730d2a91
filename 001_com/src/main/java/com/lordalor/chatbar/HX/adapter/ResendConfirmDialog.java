package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.os.Message;

import com.lordalor.chatbar.activity.speechlive.ChatChannelActivity;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ResendConfirmDialog extends ConfirmDialog {
    final ResendClickListener2 listener;

    private final int position;

    ResendConfirmDialog(ResendClickListener2 listener, Context context, CharSequence message, int position) {
        super(context, message);
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog) {
        dialog.dismiss();
        Message msg = listener.adapter.uiHandler.obtainMessage();
        // The handler receives what = 5 with the row position as obj. It arrives 500 ms later,
        // after the dialog has been dismissed.
        msg.what = 5;
        msg.obj = Integer.valueOf(position);
        listener.adapter.uiHandler.sendMessageDelayed(msg, 500L);
        // -1 means no row. Only a real position updates the shared selection.
        if (position != -1) {
            ChatChannelActivity.selectedPosition = position;
        }
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }
}
