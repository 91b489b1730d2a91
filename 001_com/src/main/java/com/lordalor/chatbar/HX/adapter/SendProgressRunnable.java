/*
 * One UI-thread tick of a send's progress display. It shows the bar and the message's current
 * percentage. Once the status is final, it hides them, reports any failure, and cancels the Timer
 * that posts these ticks.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.R;

import java.util.Timer;

final class SendProgressRunnable implements Runnable {
    final SendProgressTask task;
    private final MessageViewHolder viewHolder;
    private final EMMessage message;
    private final Timer timer;

    SendProgressRunnable(SendProgressTask task, MessageViewHolder viewHolder, EMMessage message, Timer timer) {
        this.task = task;

        this.viewHolder = viewHolder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // 判断当前发送消息是否成功
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.progressText.setVisibility(View.VISIBLE);
        viewHolder.progressText.setText(message.progress + "%");

        // Any other status leaves the views shown and the timer running; for example, progress 60
        // during sending shows "60%" and waits for the next tick. INVISIBLE keeps the views'
        // layout space, unlike GONE.
        if (message.status == EMMessage.Status.SUCCESS) {
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            viewHolder.progressText.setVisibility(View.INVISIBLE);
            timer.cancel();
        } else if (message.status == EMMessage.Status.FAIL) {
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            viewHolder.progressText.setVisibility(View.INVISIBLE);
            viewHolder.sendFailIcon.setVisibility(View.VISIBLE);
            Toast.makeText(this.task.holder.activity, this.task.holder.activity.getString(R.string.send_fail) + this.task.holder.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT)
                    .show();
            timer.cancel();
        }
    }
}
