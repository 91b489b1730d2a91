package com.lordalor.chatbar.activity;

import android.content.Context;

/** The loading dialog (LoadingDialog) under the name several screens use. */
public class ProgressDialogHelper extends LoadingDialog {
	public ProgressDialogHelper(Context context) {
		super(context);
	}

	public ProgressDialogHelper(Context context, boolean cancelOnTouchOutside) {
		super(context, cancelOnTouchOutside);
	}
}
