/*
 * A confirmation dialog for deleting one item. A positive click dismisses it and calls
 * FriendsDynamicLogic.deleteFriend with the item id, passing itself inside a DeleteCallback so the
 * reply can reach the owning fragment.
 */
package com.lordalor.chatbar.fragment;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

final class DeleteConfirmDialog extends ConfirmDialog {

    private final String itemId;

    /**
     * DeleteCallback reads this field to reach the fragment's adapters and entity lists.
     */
    DynamicListFragment fragment;

    DeleteConfirmDialog(DynamicListFragment fragment, Context context,
            CharSequence message, String itemId) {
        super(context, message);
        this.fragment = fragment;
        this.itemId = itemId;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dialog) {
        dialog.dismiss();
        FriendsDynamicLogic.deleteFriend(new DeleteCallback(this, itemId),
                itemId);
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }

}
