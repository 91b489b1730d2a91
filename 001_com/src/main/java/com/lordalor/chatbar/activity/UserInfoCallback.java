/*
 * Handles a user-info response: on ret 1 it stores the user and third tag, starts chat login with
 * the uid and its hash, and loads local groups and conversations; otherwise it toasts the server
 * message and leaves stored data untouched.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;

final class UserInfoCallback extends ResultResponseHandler {
    final WelcomeActivity activity;

    UserInfoCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        try {
            if (result.ret == 1) {
                final UserInfo userInfo = JsonUtil.fromJson(result.data, UserInfo.class);
                WelcomeActivity.preferences.saveUserInfo(userInfo);
                WelcomeActivity.preferences.saveThirdTag(userInfo.getThirdtag());

                activity.loginChat(userInfo.getUid(), HashUtil.hash(userInfo.getUid()));

                // 加载所有本地群和会话
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

}
