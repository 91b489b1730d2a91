/*
 * Finishes an image send on the UI thread by hiding the row's progress bar and text, then tells
 * the adapter that its data changed so the list redraws.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

final class ImageSendSuccessRunnable implements Runnable {
    final ImageSendCallback callback;
    private final EMMessage message;
    private final MessageViewHolder viewHolder;

    ImageSendSuccessRunnable(ImageSendCallback callback, EMMessage message, MessageViewHolder viewHolder) {
        this.callback = callback;
        this.message = message;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        if (message.getType() == EMMessage.Type.IMAGE) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.progressText.setVisibility(View.GONE);
        }
        // This runs for every message type, even when the views above were left untouched.
        callback.holder.notifyDataSetChanged();
    }

}
