/*
 * Click handler that sends any click to the activity's onBackPressed, so a back control acts like
 * the back key.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class PicSearchBackClickListener implements View.OnClickListener {

    final PicSearchActivity activity;

    PicSearchBackClickListener(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

}
