/*
 * Runs on the Timer's own thread and on each tick posts an ImageSendProgressTask to the activity's
 * UI thread, because view updates must happen there. The same Timer is passed along so the posted
 * task can cancel it.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class ImageSendTimerTask extends TimerTask {
    private final ChatItemViewHolder holder;
    private final EMMessage          message;
    private final Timer              timer;
    final MessageListAdapter         adapter;

    ImageSendTimerTask(MessageListAdapter adapter, ChatItemViewHolder chatItemViewHolder, EMMessage msg, Timer timer) {
        super();
        this.adapter = adapter;
        this.holder = chatItemViewHolder;
        this.message = msg;
        this.timer = timer;
    }

    @Override
    public final void run() {
        this.adapter.activity.runOnUiThread(new ImageSendProgressTask(this, holder, message, timer));
    }
}
