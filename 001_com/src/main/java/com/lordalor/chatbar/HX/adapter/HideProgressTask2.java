/*
 * Runs on the UI thread after an image send succeeds and hides the row's progress bar and
 * percentage text.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class HideProgressTask2 implements Runnable {
    final ImageSendCallback4 owner;
    private final InviteLayoutHolder holder;

    HideProgressTask2(ImageSendCallback4 callback, InviteLayoutHolder inviteLayoutHolder) {
        this.owner = callback;
        this.holder = inviteLayoutHolder;
    }

    @Override
    public final void run() {
        // GONE rather than INVISIBLE lets the layout reclaim the space of both views.
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.titleView.setVisibility(View.GONE);
    }
}
