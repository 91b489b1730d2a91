/*
 * Click handler that ends the BackListActivity it was built with: any click on the view calls
 * finish on that activity.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class BackListClickListener implements View.OnClickListener {

    final BackListActivity activity;

    BackListClickListener(BackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
