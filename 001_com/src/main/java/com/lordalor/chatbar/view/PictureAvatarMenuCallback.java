/*
 * Handles the view and set-as-avatar menu for a picture, acting on the item that
 * PictureClickListener stored before it opened the menu.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class PictureAvatarMenuCallback implements IntMenuCallback {
    final PictureClickListener owner;

    PictureAvatarMenuCallback(PictureClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(Dialog dialog, int index) {
        // Index 0 plays the item and index 1 sets its picid as the avatar. Any other index leaves
        // the dialog open.
        switch (index) {
            case 0:
                this.owner.view.playItem(this.owner.item);
                dialog.dismiss();
                return;
            case 1:
                this.owner.view.setAvatar(this.owner.item.picid);
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
