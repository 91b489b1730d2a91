/*
 * Cancelling the invite-code dialog, for example with a back press, unticks the form's invite
 * checkbox so it does not stay checked without an entered code.
 */
package com.lordalor.chatbar.activity;

import android.content.DialogInterface;

final class InviteCodeCancelListener implements DialogInterface.OnCancelListener {
    final InviteCodeCheckListener checkListener;

    InviteCodeCancelListener(InviteCodeCheckListener listener) {
        checkListener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        checkListener.fillInfoActivity.inviteCodeCheckBox.setChecked(false);
    }
}
