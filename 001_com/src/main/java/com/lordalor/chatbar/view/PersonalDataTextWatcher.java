/*
 * Marks the owning PersonalDataView as modified only when an edit actually changes its text. It
 * compares the text before and after each change.
 */
package com.lordalor.chatbar.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PersonalDataTextWatcher implements TextWatcher {
    final PersonalDataView owner;
    String myString;

    PersonalDataTextWatcher(PersonalDataView owner) {
        this.owner = owner;
        this.myString = "";
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The snapshot taken here lets onTextChanged ignore edits that leave the text equal, such
        // as replacing a character with the same one.
        this.myString = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equals(this.myString)) {
            this.owner.isModified = true;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
