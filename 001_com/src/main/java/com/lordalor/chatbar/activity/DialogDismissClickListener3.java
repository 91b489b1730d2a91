/*
 * Click listener that dismisses the popup window held by the given BaseActivity; popupWindow must
 * be set before this listener can be clicked.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class DialogDismissClickListener3 implements View.OnClickListener {
    final BaseActivity activity;

    DialogDismissClickListener3(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.popupWindow.dismiss();
    }
}
