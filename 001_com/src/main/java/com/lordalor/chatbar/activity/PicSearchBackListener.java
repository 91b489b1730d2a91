/*
 * Behaves the same as PicSearchBackClickListener: any click calls onBackPressed on its
 * PicSearchActivity.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class PicSearchBackListener implements View.OnClickListener {

    final PicSearchActivity activity;

    PicSearchBackListener(PicSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回键
     */
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

}
