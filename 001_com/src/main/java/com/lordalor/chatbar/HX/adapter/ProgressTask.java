/*
 * A Timer task for one message's transfer progress. On each tick it hands its state, including
 * whether the message was received, to a new ProgressUpdater on the activity's UI thread, because
 * Timer threads must not touch views.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息响应类（刷新消息列表进度）
 */
final class ProgressTask extends TimerTask {
    private final boolean isReceived; // 是否为接收方
    private final ChatViewHolder holder; // 聊天视图持有者
    private final EMMessage message; // 消息对象
    private final Timer timer; // 定时器
    // 所属Adapter
    final ChatMessageAdapter owner;

    ProgressTask(ChatMessageAdapter owner, boolean isReceived, ChatViewHolder holder, EMMessage message, Timer timer) {
        this.owner = owner;
        this.isReceived = isReceived;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // 在UI线程刷新进度
        this.owner.activity.runOnUiThread(new ProgressUpdater(this, isReceived, holder, message, timer));
    }
}
