/*
 * Updates one chat row's progress views from a message's progress and status on the UI thread, and
 * cancels the driving Timer once the message succeeds or fails.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.R;

import java.util.Timer;

/**
 * 消息任务响应类
 */
final class ProgressUpdater implements Runnable {
    private final boolean isReceived; // 是否为接收方
    private final ChatViewHolder holder; // 聊天视图持有者
    private final EMMessage message; // 消息对象
    private final Timer timer; // 定时器
    // 所属任务
    final ProgressTask owner;

    ProgressUpdater(ProgressTask owner, boolean isReceived, ChatViewHolder holder, EMMessage message, Timer timer) {
        this.owner = owner;
        this.isReceived = isReceived;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // Received messages show only the percentage text, while sent ones also show the progress
        // bar.
        if (this.isReceived) {
            this.holder.progressBar.setVisibility(View.GONE);
        } else {
            this.holder.progressBar.setVisibility(View.VISIBLE);
        }
        this.holder.progressText.setVisibility(View.VISIBLE);
        // For example, progress 75 gives "75%".
        this.holder.progressText.setText(this.message.progress + "%");
        // A final status hides both views just shown and cancels the timer so no more ticks
        // arrive. Any other status keeps the timer running and the views visible.
        if (this.message.status == EMMessage.Status.SUCCESS) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.progressText.setVisibility(View.GONE);
            this.timer.cancel();
        } else if (this.message.status == EMMessage.Status.FAIL) {
            this.holder.progressBar.setVisibility(View.GONE);
            this.holder.progressText.setVisibility(View.GONE);
            this.holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(
                    this.owner.owner.activity,
                    owner.owner.activity.getString(R.string.send_fail) + owner.owner.activity.getString(R.string.connect_failuer_toast),
                    Toast.LENGTH_SHORT
            ).show();
            this.timer.cancel();
        }
    }
}
