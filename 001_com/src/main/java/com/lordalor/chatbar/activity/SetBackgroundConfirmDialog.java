package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.dialog.ConfirmDialog;

/** Asks before setting a background as the user's own; on yes the choice is sent to the server. */
final class SetBackgroundConfirmDialog extends ConfirmDialog {
	final ChoiceIndividualBackgroundActivity activity;
	private final Background background;

	SetBackgroundConfirmDialog(ChoiceIndividualBackgroundActivity activity, Context context, CharSequence title, Background background) {
		super(context, title);
		this.activity = activity;
		this.background = background;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		ChoiceIndividualBackgroundActivity.setBackground(activity, background);
		return true;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
