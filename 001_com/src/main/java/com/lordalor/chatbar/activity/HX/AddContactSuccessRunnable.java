/*
 * Runs on the UI thread once AddContactRunnable's request and caching finish without an exception:
 * it closes the progress dialog and toasts the send-successful string.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

final class AddContactSuccessRunnable implements Runnable {
	final AddContactRunnable task;

	AddContactSuccessRunnable(AddContactRunnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.progressDialog.dismiss();
		String message = task.activity.getResources().getString(
				R.string.send_successful);
		ToastUtils.showToast(
				task.activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
	}
}
