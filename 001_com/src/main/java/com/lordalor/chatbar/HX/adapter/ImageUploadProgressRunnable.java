/*
 * Sets the row's progress text to one upload value on the UI thread, for example 75 becomes "75%",
 * without changing the visibility of the progress views.
 */
package com.lordalor.chatbar.HX.adapter;

final class ImageUploadProgressRunnable implements Runnable {
    final ImageUploadCallback callback;
    private final MessageViewHolder viewHolder;
    private final int progress;

    ImageUploadProgressRunnable(ImageUploadCallback callback, MessageViewHolder viewHolder, int progress) {
        this.callback = callback;
        this.viewHolder = viewHolder;
        this.progress = progress;
    }

    @Override
    public void run() {
        viewHolder.progressText.setText(progress + "%");
    }
}
