/*
 * Handles the server reply to the registration form's submit. Every path closes the progress
 * dialog: onError and onFinish do it directly, and onFailure posts a DismissProgressRunnable to
 * the UI thread. On ret 1 it saves the returned user info, phone and password, clears the activity
 * stack, logs in to chat with the uid and its hash, loads groups and conversations and opens the
 * main screen. Any other ret value only shows the server message.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ActivityStack;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class RegisterResultHandler extends ResultResponseHandler {
    final FillUserInfoActivity fillInfoActivity;

    RegisterResultHandler(FillUserInfoActivity activity) {
        fillInfoActivity = activity;
    }

    @Override
    public final boolean onError(ResultEntity result) {
        if (fillInfoActivity.progressDialog != null)
            fillInfoActivity.progressDialog.dismissSafely();
        ToastUtils.showToast(fillInfoActivity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
        return super.onError(result);
    }

    @Override
    public final void onFailure(Throwable error) {
        // The dismissal is posted only while the dialog is showing, and the runOnUiThread hop lets
        // this callback run on any thread.
        if (fillInfoActivity.progressDialog != null && fillInfoActivity.progressDialog.dialog.isShowing())
            fillInfoActivity.runOnUiThread(new DismissProgressRunnable(this));
        ToastUtils.showToast(fillInfoActivity.getApplicationContext(), "网络错误,注册失败!", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onFinish() {
        super.onFinish();

        if (fillInfoActivity.progressDialog != null)
            fillInfoActivity.progressDialog.dismissSafely();
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        if (result.ret == 1) {
            Toast.makeText(fillInfoActivity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();

            try {
                // result.data holds the user info as JSON. If parsing or any later step throws,
                // the catch still opens the main screen, and the steps after the failure are
                // skipped.
                UserInfo userInfo = JsonUtil.fromJson(result.data, UserInfo.class);
                MobileApplication.getInstance().getPrefsHelper().saveUserInfo(userInfo);
                // Other activities are finished before the main screen starts, and
                // FLAG_ACTIVITY_CLEAR_TOP is also set on the new intent.
                ActivityStack.finishAll();
                MobileApplication.getInstance().getPrefsHelper().savePhone(fillInfoActivity.mobile);
                MobileApplication.getInstance().getPrefsHelper().savePassword(fillInfoActivity.password);
                MobileApplication.getInstance().getPrefsHelper().setLoginState("0");
                String username = userInfo.getUid();
                // The chat password is the hash of the uid, not the form password, so the chat
                // credentials depend only on the uid.
                fillInfoActivity.startChatLogin(username, HashUtil.hash(userInfo.getUid()));
                fillInfoActivity.loginChat(username, HashUtil.hash(userInfo.getUid()));
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                Intent mainIntent = new Intent();
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.setClass(fillInfoActivity.getApplicationContext(), MainFragment.class);
                fillInfoActivity.startActivity(mainIntent);
            } catch (Exception e) {
                // Same main-screen launch as in the try block, so a failure here still takes the
                // user off the form.
                Intent mainIntent = new Intent();
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.setClass(fillInfoActivity.getApplicationContext(), MainFragment.class);
                fillInfoActivity.startActivity(mainIntent);
            }
        } else
            ToastUtils.showToast(fillInfoActivity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
        return true;
    }
}
