/*
 * Asks before following a blacklisted user. Confirming dismisses the dialog, removes the user from
 * the chat SDK blacklist, then calls addAttention on the activity. Both handlers return a boolean
 * to ConfirmDialog: false on confirm, true on cancel.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Context;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class UnblockConfirmDialog extends ConfirmDialog {
    final AttentionClickListener owner;

    UnblockConfirmDialog(AttentionClickListener owner, Context context, CharSequence message) {
        super(context, message);
        this.owner = owner;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog) {
        dialog.dismiss();
        String uid = this.owner.activity.userInfo.getUid();

        // A failed unblock is only logged; addAttention still runs after it.
        try {
            EMContactManager.getInstance().deleteUserFromBlackList(uid);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        this.owner.activity.addAttention();
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }
}
