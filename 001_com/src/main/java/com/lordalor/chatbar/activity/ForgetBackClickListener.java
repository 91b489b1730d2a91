/*
 * Back button for the forgotten-password screen. It delegates to the activity's normal back
 * handling instead of finishing the activity directly.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class ForgetBackClickListener implements View.OnClickListener {
    final ForgetActivity forgetActivity;

    ForgetBackClickListener(ForgetActivity activity) {
        forgetActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        forgetActivity.onBackPressed();
    }
}
