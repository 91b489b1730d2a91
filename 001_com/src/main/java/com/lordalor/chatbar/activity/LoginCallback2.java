/*
 * Handles the app server's login response: on ret 1 it stores the parsed user, starts chat login
 * with the uid and its hash, and saves the third tag; otherwise it toasts the server message and
 * resets stored credentials.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;

final class LoginCallback2 extends ResultResponseHandler {
    final WelcomeActivity activity;

    LoginCallback2(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        // Any failed request is reported with the unknown-host toast, whatever the cause.
        ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        try {
            if (result.ret == 1) {
                final UserInfo userInfo = JsonUtil.fromJson(result.data, UserInfo.class);
                WelcomeActivity.preferences.saveUserInfo(userInfo);

                // ** 开始IM登录
                // ** Start IM login operation
                activity.loginChat(userInfo.getUid(), HashUtil.hash(userInfo.getUid()));
                WelcomeActivity.preferences.saveThirdTag(userInfo.getThirdtag());
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
                // An empty UserInfo replaces the stored one and phone and password become null, so
                // nothing from the rejected login stays saved.
                WelcomeActivity.preferences.saveUserInfo(new UserInfo());
                WelcomeActivity.preferences.savePhone(null);
                WelcomeActivity.preferences.savePassword(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

}
