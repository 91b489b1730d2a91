/*
 * Writes one progress value into the row's text on the UI thread, for example 42 becomes "42%";
 * the value is fixed when the callback creates the runnable.
 */
package com.lordalor.chatbar.HX.adapter;

final class ImageSendProgressRunnable implements Runnable {
    final ImageSendCallback callback;
    private final MessageViewHolder viewHolder;
    private final int progress;

    ImageSendProgressRunnable(ImageSendCallback callback, MessageViewHolder viewHolder, int progress) {
        this.callback = callback;
        this.viewHolder = viewHolder;
        this.progress = progress;
    }

    @Override
    public void run() {
        viewHolder.progressText.setText(progress + "%");
    }
}
