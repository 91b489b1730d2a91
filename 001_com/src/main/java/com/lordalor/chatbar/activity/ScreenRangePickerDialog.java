package com.lordalor.chatbar.activity;

import android.content.Context;

import com.lordalor.chatbar.dialog.AgeRangeDialog;

final class ScreenRangePickerDialog extends AgeRangeDialog {
    final ScreenActivity activity;

    ScreenRangePickerDialog(ScreenActivity screenActivity, Context context, int i, int i2) {
        super(context, i, i2);
        this.activity = screenActivity;
    }

    @Override
    public final boolean onAgeSelected(AgeRangeDialog ageRangeDialog, int i, int i2) {
        // The dialog closes first. Both bounds are stored as given, with no check that min <= max,
        // before applySelections reads them.
        ageRangeDialog.dismiss();
        this.activity.minAge = i;
        this.activity.maxAge = i2;
        this.activity.applySelections();
        return false;
    }
}
