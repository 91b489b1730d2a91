/*
 * Handles the result of a chat SDK login: on success it adds the username through addToHxList and
 * hands the password to ChatSdkHelper; on failure it only prints a console message.
 */
package com.lordalor.chatbar.activity;

import com.easemob.EMCallBack;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;

final class LoginCallback implements EMCallBack{
    final FillUserInfoActivity fillInfoActivity;
    /**
     * Kept from construction so onSuccess can record the same credentials used for this login.
     */
    private final String username, password;

    LoginCallback(FillUserInfoActivity activity, String username, String password) {
        fillInfoActivity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onError(int code, String message) {
        System.out.println("HX登陆失败");
    }

    @Override
    public final void onProgress(int progress, String status) {

    }

    @Override
    public final void onSuccess() {
        MobileApplication.getInstance().addToHxList(username);
        ChatSdkHelper.getInstance().setPassword(password);
    }
}
