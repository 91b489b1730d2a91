/*
 * Clear button of the invite-code dialog: it closes the dialog and unticks the invite checkbox.
 * Unticking does not reopen the dialog, because the dialog opens only on checking.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.view.View;

final class InviteCodeClearListener implements View.OnClickListener {
    final InviteCodeCheckListener checkListener;
    private final Dialog dialog;

    InviteCodeClearListener(InviteCodeCheckListener listener, Dialog dialog) {
        checkListener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        checkListener.fillInfoActivity.inviteCodeCheckBox.setChecked(false);
    }
}
