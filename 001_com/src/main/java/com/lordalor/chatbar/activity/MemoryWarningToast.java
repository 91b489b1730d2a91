/*
 * Runnable that shows a long toast on the image-post activity warning that memory may run short,
 * with the given message appended.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

final class MemoryWarningToast implements Runnable {
	private final String message;
	
	MemoryWarningToast(PushImgDynamicActivity activity ,String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "您的内存可能不够用哦~" + message, Toast.LENGTH_LONG).show();
	}

	final PushImgDynamicActivity activity;

}
