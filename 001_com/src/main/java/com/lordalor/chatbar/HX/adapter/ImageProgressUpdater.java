/*
 * Shows an image message's transfer progress in its row on the UI thread and cancels the repeating
 * Timer once the message ends in success or failure.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.R;

import java.util.Timer;

/**
 * 消息图片响应类（刷新消息列表进度）
 */
final class ImageProgressUpdater implements Runnable {
    private final ChatViewHolder holder; // 消息视图持有者
    private final EMMessage message; // 消息对象
    private final Timer timer; // 定时器
    final ImageProgressTask owner; // 所属任务

    ImageProgressUpdater(ImageProgressTask owner, ChatViewHolder holder, EMMessage message,
                         Timer timer) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // Progress is shown on every tick, so progress 42 shows "42%". A final status then hides
        // it again within the same run.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressText.setText(message.progress + "%");
        // SUCCESS hides the indicators and cancels the timer, ending further ticks. FAIL also
        // reveals the fail icon and a toast. Any other status leaves the timer running.
        if (message.status == EMMessage.Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            this.timer.cancel();
        } else if (message.status == EMMessage.Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.VISIBLE);
            Toast.makeText(
                    this.owner.owner.activity,
                    owner.owner.activity.getString(R.string.send_fail) + owner.owner.activity.getString(R.string.connect_failuer_toast),
                    Toast.LENGTH_SHORT
            ).show();
            this.timer.cancel();
        }
    }
}
