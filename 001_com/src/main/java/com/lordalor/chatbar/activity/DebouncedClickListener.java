/*
 * Click filter for a BaseActivity that passes a click to onViewInflated only when at least
 * textLimit milliseconds have passed since the last accepted click, kept in lastClickTime.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class DebouncedClickListener implements View.OnClickListener {
    final BaseActivity activity;

    DebouncedClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that arrive sooner than the activity's minimum interval.
        if (currentTimeMillis - this.activity.lastClickTime >= this.activity.textLimit) {
            // With textLimit 500, clicks at 1000, 1300 and 1600 ms dispatch only the first and
            // third.
            this.activity.lastClickTime = currentTimeMillis;
            this.activity.onViewInflated(view);
        }
    }
}
