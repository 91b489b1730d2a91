/*
 * Forwards any click on its view to the owning BaseActivity's onPrepare, whichever view was
 * clicked.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class ActivityActionClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityActionClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onPrepare();
    }
}
