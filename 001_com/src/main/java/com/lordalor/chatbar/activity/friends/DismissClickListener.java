/*
 * Click handler that only closes the dialog it was built with.
 */
package com.lordalor.chatbar.activity.friends;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final HandMoreActivity activity;
    DismissClickListener(HandMoreActivity activity, Dialog dialog) {
        
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        dialog.dismiss();

    }

}
