package com.lordalor.chatbar.activity;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

/**
 * <p>
 * The listener to deal with the choice of single item.
 * </p>
 * 
 */
final class SingleChoiceListener implements IntMenuCallback {

	/**
	 * <p>
	 * Constructor of <code>SingleChoiceListener</code>.
	 * </p>
	 */
	SingleChoiceListener(UserPerfectinformationActivity activity, String[] sexes) {
		this.activity = activity;
		this.sexes = sexes;
	}

	@Override
	public void onItemSelected(Dialog dialog, int index) {
		// index must be within sexes. The index itself is stored, and ProfileSaveHandler maps it
		// to "1" or "2".
		activity.sex = index;
		activity.sexText.setText("" + sexes[index].toString());
		dialog.dismiss();
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;

	/**
	 * The available sex options.
	 */
	private final String[] sexes;
}
