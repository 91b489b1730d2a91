/*
 * Confirmation dialog for deleting an entry in HotMutiDynamicActivity. Confirming closes the
 * dialog and sends the delete for the url, and HotDeleteCallback handles the reply.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

final class HotDeleteDialog extends ConfirmDialog {
    /**
     * Identifies the entry to delete; the callback receives it too so it can remove that entry
     * locally.
     */
    private final String url;
    final HotMutiDynamicActivity activity;

    HotDeleteDialog(HotMutiDynamicActivity hotMutiDynamicActivity, Context context, CharSequence charSequence, String url) {
        super(context, charSequence);
        this.activity = hotMutiDynamicActivity;
        this.url = url;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog confirmDialog) {
        return true;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        FriendsDynamicLogic.deleteFriend(new HotDeleteCallback(this, url), url);
        return false;
    }
}
