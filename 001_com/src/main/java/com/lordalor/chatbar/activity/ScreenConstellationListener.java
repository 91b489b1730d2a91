/*
 * Menu callback that stores the chosen item's index as ScreenActivity's constellation selection.
 * It then has the activity apply all of its selections at once.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class ScreenConstellationListener implements IntMenuCallback {
    final ScreenActivity activity;

    ScreenConstellationListener(ScreenActivity screenActivity) {
        this.activity = screenActivity;
    }

    @Override
    public final void onItemSelected(Dialog dialog, int i) {
        this.activity.constellationIndex = i;
        this.activity.applySelections();
    }
}
