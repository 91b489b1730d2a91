/*
 * Click handler for editing private data. With no uid it sends the user to LoginActivity instead.
 * Otherwise it opens PrivateDataActivity in editable mode for the current user with request code
 * 123.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lordalor.chatbar.activity.login.LoginActivity;

final class PrivateDataEditClickListener implements View.OnClickListener {

    final PrivateDataActivity activity;

    PrivateDataEditClickListener(PrivateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // TextUtils.isEmpty treats a null uid the same as an empty one, so both lead to login.
        if (TextUtils.isEmpty(activity.currentUser.getUid())) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            return;
        } else {
            PrivateDataActivity.startEditableForResult(activity, activity.currentUser, 123);
        }
    }

}
