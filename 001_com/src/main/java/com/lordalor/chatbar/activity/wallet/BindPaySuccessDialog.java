/*
 * Dialog on the bind-pay screen. A positive click switches the activity from the bound-account
 * layout to the unbind layout and relabels deleteButton, and a negative click only dismisses.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Context;
import android.view.View;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class BindPaySuccessDialog extends ConfirmDialog {

	final BindPayActivity activity;
	
	BindPaySuccessDialog(BindPayActivity activity, Context context, CharSequence text) {
		super(context, text);
		this.activity = activity;
	}

	@Override
	public final boolean onPositiveClick(ConfirmDialog dialog) {
		activity.deleteButton.setText("确定");
 		activity.unbindLayout.setVisibility(View.VISIBLE);
 		activity.bindedLayout.setVisibility(View.GONE);
 		dialog.dismiss();
		return false;
	}

	@Override
	public final boolean onNegativeClick(ConfirmDialog dialog) {
		dialog.dismiss();
		// Unlike the positive handler, this one returns true after dismissing.
		return true;
	}

}
