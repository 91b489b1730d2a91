package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * On both success and error, stats are recorded and the progress view is refreshed; progress ticks
 * are ignored.
 */
final class SendResultCallback2 implements EMCallBack {
    final MessageAdapter adapter;
    private final long time;
    private final EMMessage message;
    private final InviteLayoutHolder holder;

    SendResultCallback2(MessageAdapter messageAdapter, EMMessage eMMessage, long j, InviteLayoutHolder inviteLayoutHolder) {
        this.adapter = messageAdapter;
        this.message = eMMessage;
        this.time = j;
        this.holder = inviteLayoutHolder;
    }

    @Override
    public final void onError(int i, String str) {
        // Stats are recorded before the view update; time is the send start handed to
        // postSendTime.
        MessageAdapter.postSendTime(this.adapter, this.message, this.time);
        MessageAdapter.postViewUpdate(this.adapter, this.message, this.holder);
    }

    @Override
    public final void onProgress(int i, String str) {
    }

    @Override
    public final void onSuccess() {
        MessageAdapter.postSendTime(this.adapter, this.message, this.time);
        MessageAdapter.postViewUpdate(this.adapter, this.message, this.holder);
    }
}
