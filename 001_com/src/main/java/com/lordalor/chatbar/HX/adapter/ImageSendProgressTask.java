/*
 * Updates one image row's send progress on the UI thread and is posted by ImageSendTimerTask on
 * each timer tick. Each run shows the progress bar and percentage. On success it hides both; on
 * failure it hides both, shows the fail icon and shows a toast. Either final state cancels the
 * shared Timer, while a message still sending leaves it running.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.lordalor.chatbar.R;

import java.util.Timer;

final class ImageSendProgressTask implements Runnable {
    private final ChatItemViewHolder holder;
    private final EMMessage          message;
    private final Timer              timer;
    final ImageSendTimerTask         task;

    ImageSendProgressTask(ImageSendTimerTask imageSendTimerTask, ChatItemViewHolder chatItemViewHolder,
                               EMMessage message, Timer timer) {
        this.task = imageSendTimerTask;
        this.holder = chatItemViewHolder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        this.holder.progressBar.setVisibility(View.VISIBLE);
        this.holder.sendStatusText.setVisibility(View.VISIBLE);
        // Example: a progress of 42 shows "42%".
        this.holder.sendStatusText.setText(this.message.progress + "%");
        if (this.message.status == Status.SUCCESS) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.sendStatusText.setVisibility(View.GONE);
            // Cancelling stops the timer that posts this runnable, so no further updates arrive
            // for this row.
            this.timer.cancel();

        } else if (this.message.status == Status.FAIL) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.sendStatusText.setVisibility(View.GONE);
            this.holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(
                this.task.adapter.activity,
                this.task.adapter.activity.getString(R.string.send_fail)
                        + this.task.adapter.activity.getString(R.string.connect_failuer_toast), 0).show();
            this.timer.cancel();
        }
    }
}
