/*
 * Handles the result of an EaseMob chat login begun by LoginActivity: on success it records the
 * user, stores the password and sets up default contacts, and on error code -1005 it starts the
 * chat login thread again with the same credentials.
 */
package com.lordalor.chatbar.activity.login;

import com.easemob.EMCallBack;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;

final class EaseMobLoginCallback
    implements EMCallBack
{
    private final String userPassword;
    private final String userId;
    final LoginActivity activity;
    
    EaseMobLoginCallback(LoginActivity activity, String userId, String password)
    {
        this.activity = activity;
        this.userId = userId;
        userPassword = password;
    }

    @Override
    public final void onError(int code, String error)
    {
        // Any other error code is ignored, as are all progress reports.
        if (-1005 == code) {
        	LoginActivity.startChatLoginThread(this.activity, this.userId, this.userPassword);
        }
    }

    @Override
    public final void onProgress(int progress, String status)
    {
    }

    @Override
    public final void onSuccess()
    {
        // The password is saved only after a successful login, before the default contacts are set
        // up.
        MobileApplication.getInstance().addToHxList(this.userId);
        ChatSdkHelper.getInstance().setPassword(this.userPassword);
        LoginActivity.initDefaultContacts(this.activity);
    }
}
