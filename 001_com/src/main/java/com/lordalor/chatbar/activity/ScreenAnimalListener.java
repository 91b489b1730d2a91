/*
 * Menu callback that stores the chosen item's index as ScreenActivity's animal selection. It then
 * has the activity apply all of its selections.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class ScreenAnimalListener implements IntMenuCallback {
    final ScreenActivity activity;

    ScreenAnimalListener(ScreenActivity screenActivity) {
        this.activity = screenActivity;
    }

    @Override
    public final void onItemSelected(Dialog dialog, int i) {
        this.activity.animalIndex = i;
        this.activity.applySelections();
    }
}
