/*
 * Sends a click on whatever view this listener is attached to into the activity's onBackPressed,
 * so that view acts like the system back key.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class FriendAndFansBackListener implements View.OnClickListener {
    final FriendAndFansActivity activity;

    FriendAndFansBackListener(FriendAndFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();

    }

}
