/*
 * Routes clicks on ScreenActivity's views. The delete button saves and finishes the activity, and
 * the animal, blood, age and constellation labels each open their own picker dialog.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class ScreenClickListener implements View.OnClickListener {
    final ScreenActivity activity;

    ScreenClickListener(ScreenActivity screenActivity) {
        this.activity = screenActivity;
    }

    @Override
    public final void onClick(View view) {
        // This identity check runs before the id switch, so the delete button saves and finishes
        // whatever its id is and never reaches the dialog cases.
        if (view == this.activity.deleteButton) {
            ScreenActivity.saveAndFinish(this.activity);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_animal:
                ScreenActivity.showAnimalDialog(this.activity);
                return;
            case R.id.tv_blood:
                ScreenActivity.showBloodDialog(this.activity);
                return;
            case R.id.tv_age:
                ScreenActivity.showAgeDialog(this.activity);
                return;
            case R.id.tv_constellation:
                ScreenActivity.showConstellationDialog(this.activity);
                return;
            default:
                return;
        }
    }
}
