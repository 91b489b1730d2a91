/*
 * Makes any click act like the system back key by calling the BaseActivity's onBackPressed.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class ActivityBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
