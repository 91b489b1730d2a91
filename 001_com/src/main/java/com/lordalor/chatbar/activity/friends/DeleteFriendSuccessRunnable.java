/*
 * Finishes a successful friend deletion on the UI thread. It closes the progress dialog, sets the
 * friend button back to its add-friend text, marks the viewed user as a stranger and toasts that
 * the friend was deleted.
 */
package com.lordalor.chatbar.activity.friends;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class DeleteFriendSuccessRunnable implements Runnable {

    private final ProgressDialog dialog;
    final DeleteFriendCallback  callback;
    DeleteFriendSuccessRunnable(DeleteFriendCallback callback, ProgressDialog dialog) {
           
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog != null)
            dialog.dismiss();
        callback.clickListener.activity.addFriendView.setText("添加好友");

        callback.clickListener.activity.isStranger = true;

        ToastUtils.showToast(
                        callback.clickListener.activity.getApplicationContext(),
                        "好友已删除", Toast.LENGTH_SHORT);
    }

}
