/*
 * Stores the character value chosen from the menu on the user info and shows its label in the
 * character field. The key "0", or a key with no label, leaves the field empty.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.StringMenuCallback;

final class CharacterChoiceCallback implements StringMenuCallback {
	final EditClickListener owner;

	CharacterChoiceCallback(final EditClickListener editClickListener) {
		this.owner = editClickListener;
	}

	@Override
	public void onItemSelected(Dialog menu, String value) {
		owner.owner.userInfo
				.setCharacter(Integer.parseInt(value));
		String text = UserInfo.characters.get(value);
		if ((null == text) || "0".equals(value)) {
			text = "";
		}
		owner.owner.characterEdit.setText(text);
	}
}
