/*
 * Flags the owning PersonalDataView2 as modified through setIsModified, but only when an edit
 * leaves its text different from before.
 */
package com.lordalor.chatbar.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PersonalDataView2TextWatcher implements TextWatcher {
    String myString;
    final PersonalDataView2 owner;

    PersonalDataView2TextWatcher(PersonalDataView2 owner) {
        this.owner = owner;
        this.myString = "";
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This snapshot is what onTextChanged compares against. An edit that restores identical
        // text, such as pasting over a selection with the same characters, therefore sets no flag.
        this.myString = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equals(this.myString)) {
            this.owner.setIsModified(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
