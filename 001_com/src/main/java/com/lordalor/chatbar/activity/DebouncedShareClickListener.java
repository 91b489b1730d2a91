/*
 * Click listener for a BaseShareActivity that updates lastClickTime only for clicks at least
 * animDuration milliseconds after the stored time; closer clicks leave it unchanged.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class DebouncedShareClickListener implements View.OnClickListener {
    final BaseShareActivity activity;

    DebouncedShareClickListener(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.activity.lastClickTime >= this.activity.animDuration) {
            this.activity.lastClickTime = currentTimeMillis;
        }
    }
}
