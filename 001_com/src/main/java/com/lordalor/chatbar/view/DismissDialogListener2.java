/*
 * Click handler that only dismisses the dialog it was given; the CollectListPage reference is
 * stored but not read here.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissDialogListener2 implements OnClickListener {
    private final Dialog dialog;

    final CollectListPage parent;

    DismissDialogListener2(CollectListPage parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
