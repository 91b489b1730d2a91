/*
 * Runs on the UI thread and writes the given send progress into the row's status text as a
 * percentage. For example, 42 becomes "42%"; no visibility is changed.
 */
package com.lordalor.chatbar.HX.adapter;

final class ImageSendProgressUpdater implements Runnable {
    final ImageSendCallback2 callback;
    private final int progress;
    private final ChatItemViewHolder holder;

    ImageSendProgressUpdater(ImageSendCallback2 callback, ChatItemViewHolder holder, int progress) {
        this.callback = callback;
        this.holder = holder;
        this.progress  = progress;
    }

    @Override
    public final void run() {
        holder.sendStatusText.setText(progress + "%");
    }
}
