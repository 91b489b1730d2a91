package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.dialog.ConfirmDialog;

/** Asks before taking a background as the group's chat background; on yes it goes back to the caller. */
final class BackgroundConfirmDialog extends ConfirmDialog {
	final ChoiceGroupBackgroundActivity activity;
	private final Background background;

	BackgroundConfirmDialog(ChoiceGroupBackgroundActivity activity, Context context, CharSequence title, Background background) {
		super(context, title);
		this.activity = activity;
		this.background = background;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("background", background);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		return true;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
