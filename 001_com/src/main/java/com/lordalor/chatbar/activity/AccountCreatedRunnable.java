/*
 * Runs on the UI thread after a successful account creation and records the new username through
 * MobileApplication.addToHxList.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;

final class AccountCreatedRunnable implements Runnable {
    final AccountCreateTask task;
    private final String username;

    AccountCreatedRunnable(AccountCreateTask task, String username) {
        this.task = task;
        this.username = username;
    }

    @Override
    public final void run() {
        MobileApplication.addToHxList(username);
    }
}
