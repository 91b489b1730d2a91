/*
 * Runs on the UI thread after an image send fails. It hides the progress bar and percent text with
 * GONE so they give up their space, and shows the fail icon. It then shows a short toast made by
 * joining the send_fail and connect_failuer_toast strings.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;

final class ImageSendFailureUpdater implements Runnable {
    final ImageSendCallback2 callback;

    private final ChatItemViewHolder holder;

    ImageSendFailureUpdater(ImageSendCallback2 callback, ChatItemViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.progressBar.setVisibility(View.GONE);
        holder.sendStatusText.setVisibility(View.GONE);
        holder.failIcon.setVisibility(View.VISIBLE);


        Toast.makeText(callback.adapter.activity,
                callback.adapter.activity.getString(R.string.send_fail)
                        + callback.adapter.activity.getString(R.string.connect_failuer_toast),
                Toast.LENGTH_SHORT).show();
    }
}
