/*
 * Receives the outcome of a file send. On success and on error alike, it passes the message and
 * its start time to ChatAdapter.handleSendResult and then refreshes the row through
 * ChatAdapter.updateSendView.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * 消息发送完毕后的回调
 */
final class FileSendCallback implements EMCallBack {
    final ChatAdapter holder;
    final private EMMessage message;
    private final long time;
    private final MessageViewHolder viewHolder;

    FileSendCallback(ChatAdapter adapter, EMMessage message, long time, MessageViewHolder viewHolder) {
        holder = adapter;
        this.message = message;
        this.time = time;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onError(int code, String error) {
        ChatAdapter.handleSendResult(holder,message, time);
        ChatAdapter.updateSendView(holder,message, viewHolder);
    }

    /**
     * Progress updates are ignored; the row changes only when the send finishes.
     */
    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        ChatAdapter.handleSendResult(holder,message, time);
        ChatAdapter.updateSendView(holder,message, viewHolder);
    }
}
