/*
 * Registers a chat account on the chat server and then logs in with the same credentials. Both
 * calls block, so this task must run off the UI thread. Success and every failure are reported
 * through the activity's runOnUiThread, because a toast cannot be shown from this worker thread.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

final class CreateAccountRunnable implements Runnable {
    final FillUserInfoActivity fillInfoActivity;
    private final String password;
    private final String username;

    CreateAccountRunnable(FillUserInfoActivity activity, String username, String password) {
        fillInfoActivity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            EMChatManager.getInstance().createAccountOnServer(username, password);
            fillInfoActivity.loginChat(username, password);
            fillInfoActivity.runOnUiThread(new RegisterSuccessRunnable(this, username));
        } catch (EaseMobException e) {
            // Three known error codes get their own messages; any other code falls back to the
            // exception's own message.
            int errorCode = e.getErrorCode();

            if (errorCode == -1001)
                showError("网络异常，请检查网络！");
            else if (errorCode == -1015)
                showError("用户已存在！");
            else if (errorCode == -1021)
                showError("注册失败，无权限！");
            else
                showError(e.getMessage());
        }
    }

    private void showError(final String message) {
        fillInfoActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(fillInfoActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
