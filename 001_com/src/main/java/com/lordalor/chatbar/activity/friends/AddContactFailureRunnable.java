/*
 * Runs on the UI thread after AddContactThread's friend request throws. It closes the activity's
 * progress dialog and toasts the request-failed string resource.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

final class AddContactFailureRunnable implements Runnable {

    final AddContactThread task;
    AddContactFailureRunnable(AddContactThread task) {
        
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.progressDialog.dismiss();
        // The text is read from resources at run time, so it follows the current locale.
        String message = task.activity.getResources().getString(R.string.Request_add_buddy_failure);
        ToastUtils.showToast(task.activity.getApplicationContext(),
                message, Toast.LENGTH_SHORT);
    }

}
