/*
 * Runs on the UI thread when an upload ends. For image messages it first hides the progress bar
 * and percent text. Then, for every message type, it asks the adapter through the callback to
 * redraw all rows.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

final class UploadSuccessUpdater implements Runnable {
    final UploadProgressCallback callback;

    private final EMMessage message;

    private final ChatItemViewHolder holder;

    UploadSuccessUpdater(UploadProgressCallback callback, EMMessage message, ChatItemViewHolder holder) {
        this.callback = callback;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (message.getType() == Type.IMAGE) {
            holder.progressBar.setVisibility(View.GONE);
            holder.sendStatusText.setVisibility(View.GONE);
        }
        callback.adapter.notifyDataSetChanged();
    }
}
