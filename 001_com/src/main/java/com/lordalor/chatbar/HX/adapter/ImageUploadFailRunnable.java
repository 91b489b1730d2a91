/*
 * Shows a failed upload in its row on the UI thread: the progress bar and text are hidden, the
 * failure icon appears, and a short toast joins the send_fail and connect_failuer_toast strings.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;

final class ImageUploadFailRunnable implements Runnable {
    final ImageUploadCallback callback;
    private final MessageViewHolder viewHolder;

    ImageUploadFailRunnable(ImageUploadCallback callback, MessageViewHolder viewHolder) {
        this.callback = callback;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.progressText.setVisibility(View.GONE);
        // Nothing in this runnable hides the icon again.
        viewHolder.sendFailIcon.setVisibility(View.VISIBLE);
        Toast.makeText(this.callback.holder.activity, this.callback.holder.activity.getString(R.string.send_fail) + this.callback.holder.activity.getString(R.string.connect_failuer_toast),
                Toast.LENGTH_SHORT).show();
    }
}
