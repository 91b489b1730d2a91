/*
 * Click handler that opens the personal data editing screen, using the held FriendsInfoActivity as
 * the launching context.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

import com.lordalor.chatbar.activity.EditPersonalDataActivity;

final class EditProfileClickListener implements View.OnClickListener {
    final FriendsInfoActivity activity;

    EditProfileClickListener(FriendsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditPersonalDataActivity.start(activity);
    }
}
