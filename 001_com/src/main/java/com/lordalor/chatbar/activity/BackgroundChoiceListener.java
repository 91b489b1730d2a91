/*
 * Menu callback that opens ChoiceIndividualBackgroundActivity for a result, whatever item was
 * picked.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.content.Intent;

import com.lordalor.chatbar.dialog.IntMenuCallback;

final class BackgroundChoiceListener implements IntMenuCallback {
    final EditPersonalDataActivity activity;

    BackgroundChoiceListener(EditPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(Dialog dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity, ChoiceIndividualBackgroundActivity.class);
        // The index is ignored, and the chosen background comes back to EditPersonalDataActivity's
        // onActivityResult under request code 357.
        activity.startActivityForResult(intent, 357);
    }
}
