/*
 * Stores the character trait picked from a MenuDialog on the UserInfo and shows its label in the
 * character field.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.StringMenuCallback;

final class CharacterCallback implements StringMenuCallback {
    final PersonalDataClickListener2 owner;

    CharacterCallback(PersonalDataClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(Dialog dialog, String key) {
        // key must parse as an int or parseInt throws. Key "0", or a key absent from characters,
        // shows an empty field.
        this.owner.view.userInfo.setCharacter(Integer.parseInt(key));
        String character = UserInfo.characters.get(key);
        if (character == null || "0".equals(key)) {
            character = "";
        }
        this.owner.view.characterEdit.setText(character);
    }
}
