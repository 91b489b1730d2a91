/*
 * Keeps the male and female radios mutually exclusive and mirrors the choice into the form's sex
 * field, 1 for male and 2 for female. Every change also hides the keyboard. The listener reads the
 * male radio's current state rather than isChecked, so unchecking male switches the form to
 * female.
 */
package com.lordalor.chatbar.activity;

import android.widget.CompoundButton;

final class GenderCheckFirstListener implements CompoundButton.OnCheckedChangeListener {
    final FillUserInfoActivity fillInfoActivity;

    GenderCheckFirstListener(FillUserInfoActivity activity) {
        fillInfoActivity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fillInfoActivity.hideKeyboard();

        if (fillInfoActivity.maleRadio.isChecked()) {
            fillInfoActivity.femaleRadio.setChecked(false);
            fillInfoActivity.sex = 1;
        } else {
            fillInfoActivity.femaleRadio.setChecked(true);
            fillInfoActivity.sex = 2;
        }
    }
}
