/*
 * Back-button handler for GiftAcitvity that acts the same as pressing the system back key.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

final class GiftBackClickListener implements View.OnClickListener {
    final GiftAcitvity activity;
    GiftBackClickListener(GiftAcitvity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();

    }
}
