/*
 * Runs on the UI thread after the chat account has been created and logged in. It adds the
 * username to the application's Hx list unless the form is finishing, and it always shows a
 * success toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;

final class RegisterSuccessRunnable implements Runnable {
    final CreateAccountRunnable createAccountTask;
    private final String username;

    RegisterSuccessRunnable(CreateAccountRunnable task, String username) {
        createAccountTask = task;
        this.username = username;
    }

    @Override
    public final void run() {
        if (!createAccountTask.fillInfoActivity.isFinishing())
            MobileApplication.getInstance().addToHxList(username);
        Toast.makeText(createAccountTask.fillInfoActivity.getApplicationContext(), "注册成功",
                Toast.LENGTH_SHORT).show();
    }
}
