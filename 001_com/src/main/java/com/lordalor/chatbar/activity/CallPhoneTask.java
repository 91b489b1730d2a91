/*
 * Saves the fixed service number as a contact through CallDialogActivity.saveContact, using the
 * context given at construction.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

final class CallPhoneTask implements Runnable {
	private final Context context;

	CallPhoneTask(Context activity) {
		this.context = activity;
	}

	@Override
	public final void run() {
		CallDialogActivity.saveContact(this.context, "4000000000");
	}
}
