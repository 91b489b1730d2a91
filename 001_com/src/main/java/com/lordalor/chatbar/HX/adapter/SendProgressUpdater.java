/*
 * Runs on the UI thread each time it is posted and shows the message's progress in its row. The
 * progress bar is hidden for received rows and shown for others, and the percent text is always
 * shown. Once the status is SUCCESS or FAIL, both are hidden with GONE and the timer is canceled.
 * FAIL also shows the fail icon and a toast. binder is used only to reach the adapter's activity
 * for that toast.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.lordalor.chatbar.R;

import java.util.Timer;

final class SendProgressUpdater implements Runnable {
    private final boolean isReceive;
    private final ChatItemViewHolder holder;
    final VideoSendTimerTask binder;

    private final EMMessage message;

    private final Timer timer;

    SendProgressUpdater(VideoSendTimerTask binder, boolean isReceive, ChatItemViewHolder holder, EMMessage message, Timer timer) {
        this.binder = binder;
        this.isReceive = isReceive;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // isReceive is fixed at construction, so the bar's visibility stays the same from tick to
        // tick until a final status hides it.
        if (isReceive) {
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
        }

        holder.sendStatusText.setVisibility(View.VISIBLE);
        // A progress of 60 is written as "60%".
        holder.sendStatusText.setText(message.progress + "%");
        if (message.status == Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.sendStatusText.setVisibility(View.GONE);
            timer.cancel();
        } else if (message.status == Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.sendStatusText.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(binder.adapter.activity,
                    binder.adapter.activity.getString(R.string.send_fail) + binder.adapter.activity.getString(R.string.connect_failuer_toast),
                    Toast.LENGTH_SHORT).show();
            timer.cancel();
        }
    }
}
