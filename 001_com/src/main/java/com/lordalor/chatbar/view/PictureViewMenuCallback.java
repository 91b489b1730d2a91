/*
 * Handles the view/delete menu for a wall item in edit mode, using the position and item that
 * PictureClickListener stored.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.ViewGroup;

import com.lordalor.chatbar.bean.PictureWallItem;
import com.lordalor.chatbar.dialog.IntMenuCallback;

final class PictureViewMenuCallback implements IntMenuCallback {
    final PictureClickListener owner;

    PictureViewMenuCallback(PictureClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(Dialog dialog, int index) {
        switch (index) {
            case 0:
                this.owner.view.playItem(this.owner.item);
                dialog.dismiss();
                return;
            case 1:
                // The stored position must still point at the same entry, since items is not
                // looked up again after the menu opened.
                PictureWallItem item = this.owner.view.items.remove(this.owner.position);
                if (item.isVideo()) {
                    ViewGroup parent = item.container;
                    // For a video, the child at index 1 of its container is removed when present,
                    // and the first child stays.
                    if (parent.getChildCount() > 1) {
                        parent.removeViewAt(1);
                    }
                }
                // Only non-local items are added to wallItems; a local item is simply dropped from
                // the wall.
                if (!item.isLocal()) {
                    this.owner.view.wallItems.add(item);
                }
                this.owner.view.refresh();
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
