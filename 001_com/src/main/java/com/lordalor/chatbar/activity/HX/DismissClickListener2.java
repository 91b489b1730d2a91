/*
 * Click listener that closes the dialog passed to its constructor and does nothing else, so that
 * dialog must be non-null when the view is tapped.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final ChatSettingActivity activity;
    private final Dialog dialog;

    DismissClickListener2(ChatSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
