/*
 * Runs on the UI thread after a successful download: it hides the row's progress bar, then reaches
 * the owning adapter through the callback and redraws every row.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class DownloadSuccessUpdater implements Runnable {
    final DownloadCallback callback;

    private final ChatItemViewHolder holder;

    DownloadSuccessUpdater(DownloadCallback callback, ChatItemViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.progressBar.setVisibility(View.INVISIBLE);
        callback.adapter.notifyDataSetChanged();
    }
}
