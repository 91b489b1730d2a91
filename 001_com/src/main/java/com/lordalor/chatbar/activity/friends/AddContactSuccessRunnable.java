/*
 * The UI-thread counterpart of AddContactFailureRunnable, posted by AddContactThread when the
 * friend request goes through. It closes the progress dialog and toasts the send-successful
 * string.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

final class AddContactSuccessRunnable implements Runnable {
	
	final AddContactThread task;
	AddContactSuccessRunnable(AddContactThread task) {
	    this.task = task;
	}

    @Override
    public final void run() {
        task.activity.progressDialog.dismiss();
        String message = task.activity.getResources().getString(R.string.send_successful);
        ToastUtils.showToast(task.activity.getApplicationContext(), message,
                Toast.LENGTH_SHORT);
    }

}
