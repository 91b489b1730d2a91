/*
 * Delayed task that hides the overlay view of the detail view reached through its
 * DynamicLikeCallback owner.
 */
package com.lordalor.chatbar.view;

import android.view.View;

final class DynamicLikeAnimationTask implements Runnable {
    final DynamicLikeCallback owner;

    DynamicLikeAnimationTask(DynamicLikeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parent.oneView.setVisibility(View.GONE);
    }
}
