/*
 * Handles the background menu built by FriendsDynamicClickListener. That menu has a single entry,
 * so index 0 opens the background picker and any other index does nothing.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class FriendsDynamicBackgroundDialogListener implements IntMenuCallback {
    final FriendsDynamicClickListener listener;

    FriendsDynamicBackgroundDialogListener(FriendsDynamicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(Dialog menu, int index) {
        switch (index) {
        case 0:
            ChoiceIndividualBackgroundActivity.start(listener.activity);
            break;
        default:
            break;
        }
    }

}
