/*
 * Mirror of the male-side listener, driven by the female radio's state. Whatever state that radio
 * ends in, the other radio is set to the opposite, and sex becomes 2 for female or 1 for male. The
 * keyboard is hidden on every change.
 */
package com.lordalor.chatbar.activity;

import android.widget.CompoundButton;

final class GenderCheckSecondListener implements CompoundButton.OnCheckedChangeListener {
    final FillUserInfoActivity fillInfoActivity;

    GenderCheckSecondListener(FillUserInfoActivity activity) {
        fillInfoActivity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fillInfoActivity.hideKeyboard();

        if (fillInfoActivity.femaleRadio.isChecked()) {
            fillInfoActivity.maleRadio.setChecked(false);
            fillInfoActivity.sex = 2;
        } else {
            fillInfoActivity.maleRadio.setChecked(true);
            fillInfoActivity.sex = 1;
        }
    }
}
