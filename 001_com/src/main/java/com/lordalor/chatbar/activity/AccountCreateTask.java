/*
 * Registers a chat-server account for the given credentials and reports the outcome on the UI
 * thread: success hands the username to AccountCreatedRunnable, failure shows the exception
 * message in a short toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

final class AccountCreateTask implements Runnable {
    final WelcomeActivity activity;
    private final String username;
    private final String password;

    AccountCreateTask(WelcomeActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            EMChatManager.getInstance().createAccountOnServer(username, password);
            activity.runOnUiThread(new AccountCreatedRunnable(this, username));
        } catch (final EaseMobException e) {
            e.getErrorCode();
            // The exception is final so the anonymous Runnable can capture it, and posting through
            // runOnUiThread lets the toast show whatever thread run() executes on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
