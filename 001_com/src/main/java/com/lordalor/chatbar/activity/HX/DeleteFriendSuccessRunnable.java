package com.lordalor.chatbar.activity.HX;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

/**
 * Runs on the UI thread after the server accepted a friend deletion. It closes the progress dialog
 * if there is one and switches the button back to the add label with isAddMode true, matching
 * ChatSettingUpdater's not-a-friend state. It then toasts that the friend was deleted.
 */
final class DeleteFriendSuccessRunnable implements Runnable {
    final DeleteFriendCallback callback;
    private final ProgressDialog progressDialog;

    DeleteFriendSuccessRunnable(DeleteFriendCallback callback,
            ProgressDialog progressDialog) {
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        callback.clickListener.activity.tvAddFriend.setText("添加好友");
        callback.clickListener.activity.isAddMode = true;
        ToastUtils.showToast(
                callback.clickListener.activity.getApplicationContext(),
                "好友已删除", Toast.LENGTH_SHORT);
    }


}
