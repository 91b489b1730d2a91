/*
 * Timer task that, each time the Timer fires it, posts a SendProgressRunnable to the activity's UI
 * thread, handing over the Timer so that the runnable can stop further ticks.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class SendProgressTask extends TimerTask {
    final ChatAdapter holder;
    private final MessageViewHolder viewHolder;
    private final EMMessage message;
    private final Timer timer;

    SendProgressTask(ChatAdapter adapter, MessageViewHolder viewHolder, EMMessage message, Timer timer) {
        holder = adapter;
        this.viewHolder = viewHolder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // 判断当前发送消息是否成功
        this.holder.activity.runOnUiThread(new SendProgressRunnable(this, viewHolder, message, timer));
    }
}
