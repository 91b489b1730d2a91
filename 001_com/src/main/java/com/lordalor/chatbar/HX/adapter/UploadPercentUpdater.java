/*
 * Runs on the UI thread and sets the row's status text to the upload percentage, so 30 shows
 * "30%". No visibility is changed.
 */
package com.lordalor.chatbar.HX.adapter;

final class UploadPercentUpdater implements Runnable {
    final UploadProgressCallback callback;
    private final int percent;

    private final ChatItemViewHolder holder;

    UploadPercentUpdater(UploadProgressCallback callback, ChatItemViewHolder holder, int percent) {
        this.callback = callback;
        this.holder = holder;
        this.percent = percent;
    }

    @Override
    public final void run() {
        holder.sendStatusText.setText(percent + "%");
    }
}
