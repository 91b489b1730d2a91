/*
 * Confirmation dialog for deleting one dynamic. It holds the dynamic id and hands the id to both
 * the delete request and its callback, so the same item is sent to the server and later removed
 * from the list.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

final class FriendsDynamicDeleteDialog extends ConfirmDialog {
    final FriendsDynamicActivityNew activity;
    private final String dynamicId;

    FriendsDynamicDeleteDialog(FriendsDynamicActivityNew activity, Context context, CharSequence content, String dynamicId) {
        super(context, content);
        this.activity = activity;
        this.dynamicId = dynamicId;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog) {
        // Dismisses the dialog itself before the asynchronous delete starts; the result arrives
        // later in FriendsDynamicDeleteCallback.
        dialog.dismiss();
        FriendsDynamicLogic.deleteFriend(new FriendsDynamicDeleteCallback(this, dynamicId), dynamicId);
        return false;
    }

}
