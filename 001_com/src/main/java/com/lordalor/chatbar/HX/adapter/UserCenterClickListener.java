/*
 * On click, opens the user center screen for the user id captured at construction, launched from
 * the adapter's activity.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;

final class UserCenterClickListener implements OnClickListener {
    private final String userId;
    final ChatAdapter     adapter;

    UserCenterClickListener(ChatAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        UserCenterActivity.launch(adapter.activity, userId);
    }

}
