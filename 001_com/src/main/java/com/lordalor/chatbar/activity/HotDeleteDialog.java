package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

/**
 * Confirmation for deleting one dynamic identified by url
 */
final class HotDeleteDialog extends ConfirmDialog {
    private final String url;
    final HotMutiDynamicActivity activity;

    HotDeleteDialog(HotMutiDynamicActivity hotmutidynamicactivity, Context context, CharSequence charsequence, String url) {
        super(context, charsequence);
        this.activity = hotmutidynamicactivity;
        this.url = url;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog confirmdialog) {
        return true;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog confirmdialog) {
        // Closed before the delete request goes out
        confirmdialog.dismiss();
        FriendsDynamicLogic.deleteFriend(new HotDeleteCallback(this, url), url);
        return false;
    }
}
