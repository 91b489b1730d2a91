/*
 * Shows a short toast with the text given at construction, using the application context; as a
 * Runnable it can be posted to the UI thread.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class ShowToastRunnable implements Runnable {
    final FriendsInfoActivity activity;
    private final String text;

    ShowToastRunnable(FriendsInfoActivity friendsInfoActivity, String text) {
        activity = friendsInfoActivity;
        this.text = text;
    }

    @Override
	public void run() {
		ToastUtils.showToast(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
	}
}
