/*
 * Stores the blood type picked from a MenuDialog on the UserInfo and shows its label in the blood
 * field.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.StringMenuCallback;

final class BloodCallback implements StringMenuCallback {
    final PersonalDataClickListener2 owner;

    BloodCallback(PersonalDataClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(Dialog dialog, String key) {
        // key must parse as an int or parseInt throws. Key "0", or a key missing from blood_types,
        // leaves the field empty.
        this.owner.view.userInfo.setBlood(Integer.parseInt(key));
        String blood = UserInfo.blood_types.get(key);
        if (blood == null || "0".equals(key)) {
            blood = "";
        }
        this.owner.view.bloodEdit.setText(blood);
    }
}
