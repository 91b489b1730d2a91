package com.lordalor.chatbar.activity;

import android.app.Dialog;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.StringMenuCallback;

/**
 * <p>
 * The listener to deal with the character role chosen.
 * </p>
 * 
 */
final class CharacterSelectListener implements StringMenuCallback {

	/**
	 * <p>
	 * Constructor of <code>CharacterSelectListener</code>.
	 * </p>
	 */
	CharacterSelectListener(UserPerfectinformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(Dialog dialog, String label) {

		// label must be numeric, or parseInt throws NumberFormatException.
		activity.userInfo.setCharacter(Integer.parseInt(label));
		String character = UserInfo.characters.get(label);

		// A label of "0", or one missing from UserInfo.characters, clears the button text.
		activity.characterButton.setText((character == null || "0".equals(label)) ? "" : character);
		dialog.dismiss();
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;
}
