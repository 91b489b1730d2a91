/*
 * Confirmation dialog shown in select mode before forwarding to the contact stored in
 * FriendAndFansActivity.sortModel. Confirming notifies the given handler and records the contact
 * id. Cancelling returns true and sends nothing.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.activity.FriendAndFansActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ForwardConfirmDialog extends ConfirmDialog {
    final Handler handler;

    ForwardConfirmDialog(Handler handler, Context context, CharSequence message) {
        super(context, message);
        this.handler = handler;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog) {
        // Message 1366 carries the chosen id to the handler 500 ms later.
        // ChatActivity.resendPosition is set at once unless the id is -1.
        Message message = this.handler.obtainMessage();
        message.what = 1366;
        // The id comes from the static sortModel that FriendListView.onItemClick sets just before
        // showing this dialog, so that field must stay unchanged while the dialog is open.
        message.obj = FriendAndFansActivity.sortModel.id;
        this.handler.sendMessageDelayed(message, 500L);
        if ((Integer) message.obj != -1) {
            ChatActivity.resendPosition = (Integer) message.obj;
        }
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }
}
