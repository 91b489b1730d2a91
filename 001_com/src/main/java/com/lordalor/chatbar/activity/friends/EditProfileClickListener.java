package com.lordalor.chatbar.activity.friends;

import android.view.View;

import com.lordalor.chatbar.activity.EditPersonalDataActivity;

/**
 * Opens the current user's own profile editor from the friend info screen.
 */
final class EditProfileClickListener implements View.OnClickListener {
    final FriendsInfoActivity activity;

    EditProfileClickListener(FriendsInfoActivity fiactivity) {
        activity = fiactivity;
    }

    @Override
    public final void onClick(View view) {
        EditPersonalDataActivity.start(activity);
    }
}
