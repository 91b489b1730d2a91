/*
 * Confirmation dialog for clearing the image cache. Confirming closes the dialog, starts a
 * ClearCacheTask and shows the cache size. Cancelling only returns true.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.ConfirmDialog;

/**
 * 清除缓存的确认对话框
 */
final class ClearCacheDialog extends ConfirmDialog {
	final SystemSetActivity activity;
	
	ClearCacheDialog(SystemSetActivity activity, Context context,
			CharSequence msg) {
		super(context, msg);
		this.activity = activity;
	}
	
	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		new ClearCacheTask(this).execute();
		// The size text is set right after the task starts. The task sets it again once the
		// clearing has finished.
		activity.cacheSizeText.setText("("
				+ MobileApplication.getInstance().getCacheSizeText()
				+ ")");
		return false;
	}
	
	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
