/*
 * Confirmation dialog whose positive button clears the room's conversation for groupId and
 * refreshes the message list, while the negative button only dismisses.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ClearChatDialog extends ConfirmDialog {

    final CharRoomActivity activity;

    ClearChatDialog(CharRoomActivity activity, Context context, CharSequence msg) {
        super(context, msg);
        this.activity = activity;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog indicatorDialog) {
        // Clearing runs before refresh so the adapter reloads the already emptied conversation.
        EMChatManager.getInstance().clearConversation(activity.groupId);
        activity.messageAdapter.refresh();
        indicatorDialog.dismiss();
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog indicatorDialog) {
        indicatorDialog.dismiss();
        return false;
    }
}
