/*
 * Runs on the UI thread after CreateAccountTask has created a chat account, and adds the new user
 * id to MobileApplication's HxList.
 */
package com.lordalor.chatbar.activity.login;

import com.lordalor.chatbar.app.MobileApplication;

final class CacheAccountRunnable
    implements Runnable
{
    private final String userId;
    final CreateAccountTask createTask;
    
    CacheAccountRunnable(CreateAccountTask task, String userId)
    {
        this.createTask = task;
        this.userId = userId;
    }

    @Override
    public final void run()
    {
        MobileApplication.getInstance().addToHxList(this.userId);
        MobileApplication.getInstance().addToHxList(this.userId);
    }
}
