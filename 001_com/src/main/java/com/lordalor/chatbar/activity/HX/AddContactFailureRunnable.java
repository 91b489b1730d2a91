/*
 * Runs on the UI thread after the contact request in AddContactRunnable throws: it closes the
 * activity's progress dialog and shows the request-failed string as a short toast.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

final class AddContactFailureRunnable implements Runnable {
	final AddContactRunnable task;

	AddContactFailureRunnable(AddContactRunnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.progressDialog.dismiss();
		String errorMsg = this.task.activity.getResources().getString(
				R.string.Request_add_buddy_failure);
		ToastUtils.showToast(
				this.task.activity.getApplicationContext(),
				errorMsg, Toast.LENGTH_SHORT);
	}
}
