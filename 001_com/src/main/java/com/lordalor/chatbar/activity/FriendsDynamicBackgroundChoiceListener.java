/*
 * Handles a choice from the list-mode popup. After a login check, it stores the chosen index as
 * the activity's listMode and asks the activity to switch lists. If the login check fails,
 * listMode keeps its old value.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.RadioPopupMenuCallback;
import com.lordalor.chatbar.util.LoginUtils;

final class FriendsDynamicBackgroundChoiceListener implements RadioPopupMenuCallback {
    final FriendsDynamicClickListener listener;

    FriendsDynamicBackgroundChoiceListener(FriendsDynamicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(int index) {
        if (LoginUtils.checkLogin(listener.activity)) {
            listener.activity.listMode = index;
            FriendsDynamicActivityNew.switchListMode(listener.activity);
        }
    }

}
