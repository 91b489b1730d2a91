/*
 * Click listener that finishes TodaySuperstarActivity, closing its screen; it takes no other
 * action and ignores which view was clicked.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class TodaySuperstarCloseListener implements View.OnClickListener {
    final TodaySuperstarActivity activity;

    TodaySuperstarCloseListener(TodaySuperstarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
