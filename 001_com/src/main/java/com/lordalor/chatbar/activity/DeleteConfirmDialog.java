/*
 * Asks for confirmation before deleting a dynamic, and on a positive click sends the delete
 * request for the stored id with a DeleteCallback that finishes the activity on success.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

final class DeleteConfirmDialog extends ConfirmDialog {


    /**
     * DeleteCallback reads this field to show its toast, set the result and finish.
     */
    final FriendsDynamicDetailActivityNew activity;
    private final String deleteId;

    DeleteConfirmDialog(FriendsDynamicDetailActivityNew activity, Context context, CharSequence message, String id)
    {
        super(context, message);
        this.activity = activity;
        deleteId = id;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog)
    {
        // The dialog passed in is dismissed before the request starts, and this branch returns
        // false while the negative one returns true.
        dialog.dismiss();
        FriendsDynamicLogic.deleteFriend(new DeleteCallback(this), deleteId);
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog)
    {
        return true;
    }
}
