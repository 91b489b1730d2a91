/*
 * Send callback with no progress display. Error and success take the same two steps in the same
 * order. First the send time is recorded with the timestamp captured at construction. Then the
 * message and row go to MessageListAdapter.refreshSendStatus, which updates the row. onProgress
 * does nothing.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class SendResultCallback implements EMCallBack {
    final MessageListAdapter adapter;

    private final EMMessage message;

    private final long timestamp;

    private final ChatItemViewHolder holder;

    SendResultCallback(MessageListAdapter adapter, EMMessage message, long timestamp, ChatItemViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.timestamp = timestamp;
        this.holder = holder;
    }

    @Override
    public final void onError(int code, String error) {
        MessageListAdapter.updateSendTime(adapter, message, timestamp);
        MessageListAdapter.refreshSendStatus(adapter, message, holder);
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onSuccess() {
        MessageListAdapter.updateSendTime(adapter, message, timestamp);
        MessageListAdapter.refreshSendStatus(adapter, message, holder);
    }
}
