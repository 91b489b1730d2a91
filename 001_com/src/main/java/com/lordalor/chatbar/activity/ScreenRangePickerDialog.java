/*
 * Age-range dialog bound to ScreenActivity. When the user picks a range, it closes itself, copies
 * the minimum and maximum ages onto the activity and has the activity apply all of its selections.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.AgeRangeDialog;

final class ScreenRangePickerDialog extends AgeRangeDialog {
    final ScreenActivity activity;

    ScreenRangePickerDialog(ScreenActivity screenActivity, Context context, int minAge, int maxAge) {
        super(context, minAge, maxAge);
        this.activity = screenActivity;
    }

    @Override
    public final boolean onAgeSelected(AgeRangeDialog ageRangeDialog, int minAge, int maxAge) {
        ageRangeDialog.dismiss();
        this.activity.minAge = minAge;
        this.activity.maxAge = maxAge;
        this.activity.applySelections();
        return false;
    }
}
