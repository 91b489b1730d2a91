/*
 * Stores the blood type chosen from the menu on the user info and shows its label in the blood
 * field.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.StringMenuCallback;

// 血型编辑菜单回调
final class BloodChoiceCallback implements StringMenuCallback {
	final EditClickListener owner;

	BloodChoiceCallback(final EditClickListener editClickListener) {
		this.owner = editClickListener;
	}

	@Override
	public void onItemSelected(Dialog menu, String value) {
		// The menu key must be an integer string, or Integer.parseInt throws.
		owner.owner.userInfo.setBlood(Integer.parseInt(value));
		String text = UserInfo.blood_types.get(value);
		// A key with no label, or the key "0", leaves the field empty.
		if ((null == text) || "0".equals(value))
			text = "";
		owner.owner.bloodEdit.setText(text);
	}
}
