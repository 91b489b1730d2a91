/*
 * Runs on the UI thread once an image is sent and hides the row's progress bar and percent text.
 * Unlike the failure path, it leaves the fail icon alone and shows no toast.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class ImageSendSuccessUpdater implements Runnable {
    final ImageSendCallback2 callback;

    private final ChatItemViewHolder holder;

    ImageSendSuccessUpdater(ImageSendCallback2 callback, ChatItemViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.progressBar.setVisibility(View.GONE);
        holder.sendStatusText.setVisibility(View.GONE);
    }
}
