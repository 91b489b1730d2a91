/*
 * Runs on the UI thread after a failed download and only hides the row's progress bar, using
 * INVISIBLE so the bar keeps its layout space.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class DownloadFailureUpdater implements Runnable {
    final DownloadCallback callback;

    private final ChatItemViewHolder holder;

    DownloadFailureUpdater(DownloadCallback callback, ChatItemViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
