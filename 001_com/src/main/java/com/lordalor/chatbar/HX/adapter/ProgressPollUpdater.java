/*
 * Runs on the UI thread once per timer tick and shows the message's current progress in its row.
 * It first makes the progress bar and the percent text visible. If the status is SUCCESS or FAIL,
 * it hides them again with INVISIBLE and cancels the timer, so polling ends there. FAIL also shows
 * the fail icon and a toast. Any other status keeps both visible until the next tick.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.lordalor.chatbar.R;

import java.util.Timer;

final class ProgressPollUpdater implements Runnable {
    final ProgressPollTask task;

    private final ChatItemViewHolder holder;

    private final EMMessage message;

    private final Timer timer;

    ProgressPollUpdater(ProgressPollTask task, ChatItemViewHolder holder, EMMessage message, Timer timer) {
        this.task = task;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.sendStatusText.setVisibility(View.VISIBLE);

        // message.progress is read straight from the message on each tick; a value of 75 shows
        // "75%".
        holder.sendStatusText.setText(message.progress + "%");
        if (message.status == Status.SUCCESS) {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.sendStatusText.setVisibility(View.INVISIBLE);
            // Canceling the timer stops all further ticks. Without this, each later tick would
            // make the bar and text visible again.
            timer.cancel();
        } else if (message.status == Status.FAIL){
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.sendStatusText.setVisibility(View.INVISIBLE);
            holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(task.adapter.activity,
                    task.adapter.activity.getString(R.string.send_fail)
                            + task.adapter.activity.getString(R.string.connect_failuer_toast),
                    Toast.LENGTH_SHORT).show();
            timer.cancel();
        }
    }
}
