/*
 * A background job that creates a chat-server account and then logs into it. After
 * createAccountOnServer returns, CacheAccountRunnable adds the user id to the HxList on the UI
 * thread. LoginActivity.loginChatServer is then called from this same worker thread. If account
 * creation throws EaseMobException, neither step runs and the exception message is toasted
 * instead.
 */
package com.lordalor.chatbar.activity.login;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

final class CreateAccountTask
    implements Runnable
{
    private final String userPassword;
    private final String userId;
    final LoginActivity activity;
    
    CreateAccountTask(LoginActivity activity, String userId, String password)
    {
        this.activity = activity;
        this.userId = userId;
        userPassword = password;
    }

    @Override
    public final void run()
    {
        try
        {
            EMChatManager.getInstance().createAccountOnServer(this.userId, this.userPassword);
            this.activity.runOnUiThread(new CacheAccountRunnable(this, this.userId));
            LoginActivity.loginChatServer(this.activity, this.userId, this.userPassword);
        }
        catch (final EaseMobException e)
        {
            e.getErrorCode();
            // Toasts have to be shown from the UI thread, and run() is not on it, so the message
            // is posted through runOnUiThread.
            this.activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
