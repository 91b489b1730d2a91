/*
 * A Timer task that, on each tick, posts an ImageProgressUpdater to the owner activity's UI
 * thread. Timer runs its tasks on a background thread, and views may only be changed on the UI
 * thread.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class ImageProgressTask extends TimerTask {
    private final ChatViewHolder holder;
    private final EMMessage message;
    private final Timer timer;
    final ChatMessageAdapter owner;

    ImageProgressTask(ChatMessageAdapter owner, ChatViewHolder holder,
                      EMMessage message, Timer timer) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // 在UI线程刷新进度
        owner.activity.runOnUiThread(new ImageProgressUpdater(this, holder, message, timer));
    }
}
