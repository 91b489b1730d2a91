/*
 * Routes a tap on the edit control. With no uid it starts LoginActivity for a result with request
 * code 0; otherwise it opens EditPersonalDataActivity.
 */
package com.lordalor.chatbar.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lordalor.chatbar.activity.EditPersonalDataActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;

final class EditDataClickListener implements View.OnClickListener {
    final PersonalDataView2 view;

    EditDataClickListener(PersonalDataView2 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // TextUtils.isEmpty is true for both null and "", so either counts as no logged-in user.
        if (TextUtils.isEmpty(this.view.userInfoManager.getUserInfo(false).getUid())) {
            Intent intent = new Intent();
            intent.setClass(this.view.activity, LoginActivity.class);
            this.view.activity.startActivityForResult(intent, 0);
            return;
        }
        EditPersonalDataActivity.start(this.view.activity);
    }
}
