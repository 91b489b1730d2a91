/*
 * Receives the result of a message send and hands it to the adapter, first for send-time
 * statistics and then for the row's view update. Both outcomes take the same path.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class SendResultCallback2 implements EMCallBack {
    final MessageAdapter adapter;
    private final long time;
    private final EMMessage message;
    private final InviteLayoutHolder holder;

    SendResultCallback2(MessageAdapter messageAdapter, EMMessage message, long time, InviteLayoutHolder inviteLayoutHolder) {
        this.adapter = messageAdapter;
        this.message = message;
        this.time = time;
        this.holder = inviteLayoutHolder;
    }

    @Override
    public final void onError(int code, String error) {
        // Stats are recorded before the view update; time is the send start handed to
        // postSendTime.
        MessageAdapter.postSendTime(this.adapter, this.message, this.time);
        MessageAdapter.postViewUpdate(this.adapter, this.message, this.holder);
    }

    /**
     * Progress reports are ignored, so the row changes only when the send ends.
     */
    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onSuccess() {
        // Success runs the same two steps in the same order as an error. The outcome itself is not
        // passed on, only the message.
        MessageAdapter.postSendTime(this.adapter, this.message, this.time);
        MessageAdapter.postViewUpdate(this.adapter, this.message, this.holder);
    }
}
