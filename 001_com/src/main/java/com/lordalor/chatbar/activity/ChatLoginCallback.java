/*
 * Handles the result of a chat SDK login started from WelcomeActivity, keeping the credentials
 * that were used. On error code -1005 it asks the activity to create an account with them; on
 * success it records the username and password, then loads the local groups and conversations.
 */
package com.lordalor.chatbar.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;

final class ChatLoginCallback implements EMCallBack {
    final WelcomeActivity activity;
    private final String username;
    private final String password;

    ChatLoginCallback(WelcomeActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onError(int code, String message) {
        // Any other error code is ignored, and nothing is reported back to the activity.
        if (-1005 == code) {
            activity.createAccount(username, password);
        }
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onSuccess() {
        // 登陆成功，保存用户名密码
        MobileApplication.getInstance().addToHxList(username);
        ChatSdkHelper.getInstance().setPassword(password);
        // 加载所有本地群和会话
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
    }
}
