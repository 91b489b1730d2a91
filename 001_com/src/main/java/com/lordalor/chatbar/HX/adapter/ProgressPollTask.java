/*
 * Timer task that, on every tick, posts a ProgressPollUpdater to the UI thread. It passes along
 * the row, the message and its own Timer, so the updater can cancel that timer once the message
 * reaches a final status.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class ProgressPollTask extends TimerTask {
    final MessageListAdapter adapter;

    private final ChatItemViewHolder holder;

    private final EMMessage message;

    private final Timer timer;

    ProgressPollTask(MessageListAdapter adapter, ChatItemViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        adapter.activity.runOnUiThread(new ProgressPollUpdater(ProgressPollTask.this, holder, message, timer));
    }
}
