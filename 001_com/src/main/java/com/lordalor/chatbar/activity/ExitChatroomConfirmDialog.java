/*
 * Confirmation dialog that, when confirmed, dismisses itself, marks the activity as requesting and
 * sends an exit request of type "userout" for the member's cgid and reuid. The result of that
 * request goes to ExitChatroomHandler.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.ChatRoom;

final class ExitChatroomConfirmDialog extends ConfirmDialog {
    final ChatroomDialogInformationActivity activity;

    ExitChatroomConfirmDialog(ChatroomDialogInformationActivity activity, Context context, CharSequence msg)
    {
        super(context, msg);
        this.activity = activity;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog)
    {
        return true;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog)
    {
        dialog.dismiss();
        // requesting stays true until ExitChatroomHandler.onFinish clears it.
        activity.requesting = true;
        ChatRoom.exitChatroom(activity.member.cgid + "", activity.member.reuid
                + "", "userout", new ExitChatroomHandler(this));
        return false;
    }
}
