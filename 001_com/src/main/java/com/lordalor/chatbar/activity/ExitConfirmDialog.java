/*
 * Confirmation dialog for leaving EditMyService. The positive button closes it and ends the
 * activity with RESULT_CANCELED through finishDirectly, while the negative button takes no action
 * of its own.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ExitConfirmDialog extends ConfirmDialog {
    final EditMyService activity;

    ExitConfirmDialog(EditMyService activity, Context context, CharSequence message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    public boolean onNegativeClick(ConfirmDialog dialog) {
        // Returns true to ConfirmDialog and leaves the activity open.
        return true;
    }

    @Override
    public boolean onPositiveClick(ConfirmDialog dialog) {
        dialog.dismiss();
        // The result is set before finishDirectly so the caller sees RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finishDirectly();
        return false;
    }
}
