/*
 * Click handler for HelpActivity that behaves like a back key press by going through the
 * activity's onBackPressed handling.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class HelpBackClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpBackClickListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
