package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.os.Message;

import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ResendConfirmDialog extends ConfirmDialog {
    private final int position;
    final ResendClickListener4 owner;

    ResendConfirmDialog(ResendClickListener4 resendClickListener4, Context context, CharSequence charSequence, int i) {
        super(context, charSequence);
        this.owner = resendClickListener4;
        this.position = i;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        Message obtainMessage = this.owner.adapter.handler.obtainMessage();
        // The adapter's handler gets code 5 with the position boxed in obj, half a second after
        // the dialog closes.
        obtainMessage.what = 5;
        obtainMessage.obj = Integer.valueOf(this.position);
        this.owner.adapter.handler.sendMessageDelayed(obtainMessage, 500);
        // A position of -1 is still posted but never stored as the selected position.
        if (this.position != -1) {
            CharRoomActivity.selectedPosition = this.position;
        }
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog confirmDialog) {
        return true;
    }
}
