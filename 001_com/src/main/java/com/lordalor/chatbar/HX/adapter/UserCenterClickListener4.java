/*
 * When clicked, opens the user center screen for one user id.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;

final class UserCenterClickListener4 implements View.OnClickListener {
    final MessageAdapter adapter;
    private final String userId;

    UserCenterClickListener4(MessageAdapter messageAdapter, String userId) {
        this.adapter = messageAdapter;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        // The id captured at bind time is passed unchanged, and the screen is launched from the
        // adapter's activity.
        UserCenterActivity.launch(this.adapter.activity, this.userId);
    }
}
