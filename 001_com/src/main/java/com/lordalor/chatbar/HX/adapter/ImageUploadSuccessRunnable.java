/*
 * Ends an upload on the UI thread by hiding the row's progress bar and text with GONE, so they
 * take no layout space; the list itself is not refreshed here.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class ImageUploadSuccessRunnable implements Runnable {
    final ImageUploadCallback callback;
    private final MessageViewHolder viewHolder;

    ImageUploadSuccessRunnable(ImageUploadCallback callback, MessageViewHolder viewHolder) {
        this.callback = callback;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.progressText.setVisibility(View.GONE);
    }
}
