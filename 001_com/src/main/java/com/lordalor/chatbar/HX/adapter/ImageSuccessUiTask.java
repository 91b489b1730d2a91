/*
 * Hides the image row's progress views and refreshes the adapter once the transfer callback
 * reports its end.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

/**
 * Runs on the UI thread after a download ends, whether it succeeded or failed.
 */
final class ImageSuccessUiTask implements Runnable {
    final ImageUploadCallback3 owner;
    private final InviteLayoutHolder holder;
    private final EMMessage message;

    ImageSuccessUiTask(ImageUploadCallback3 callback, EMMessage message, InviteLayoutHolder inviteLayoutHolder) {
        this.owner = callback;
        this.message = message;
        this.holder = inviteLayoutHolder;
    }

    @Override
    public final void run() {
        // Only image messages have their progress views hidden. For other types the list is still
        // refreshed, so rows are redrawn from the message state.
        if (this.message.getType() == Type.IMAGE) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.titleView.setVisibility(View.GONE);
        }
        // The refresh goes through the owning callback's adapter.
        this.owner.adapter.notifyDataSetChanged();
    }
}
