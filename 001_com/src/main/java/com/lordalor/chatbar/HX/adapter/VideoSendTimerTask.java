/*
 * Runs on the Timer's thread and on each tick posts a SendProgressUpdater to the activity's UI
 * thread. It hands over the gone flag, the row holder, the message and the Timer unchanged, so the
 * posted work shares the same timer.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class VideoSendTimerTask extends TimerTask {
    private final boolean            gone;
    private final ChatItemViewHolder holder;
    private final EMMessage          message;
    private final Timer              timer;
    final MessageListAdapter         adapter;

    VideoSendTimerTask(MessageListAdapter adapter, boolean gone, ChatItemViewHolder chatItemViewHolder, EMMessage msg, Timer timer) {
        super();
        this.adapter = adapter;
        this.gone = gone;
        this.holder = chatItemViewHolder;
        this.message = msg;
        this.timer = timer;
    }

    @Override
    public final void run() {
        this.adapter.activity.runOnUiThread(new SendProgressUpdater(this, this.gone, this.holder, this.message, this.timer));
    }
}
