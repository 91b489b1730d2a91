/*
 * Receives progress and the final result of sending an image and moves every view change onto the
 * UI thread. Progress updates the percentage, and success hides the progress views. An error hides
 * them too, then shows the right icon and a toast. Both outcomes first record the send time
 * through the adapter.
 */
package com.lordalor.chatbar.HX.adapter;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class ImageSendCallback4 implements EMCallBack {
    final MessageAdapter adapter;
    /**
     * The start time of the send, handed to postSendTime on either outcome.
     */
    private final long time;
    private final EMMessage message;
    private final InviteLayoutHolder holder;

    ImageSendCallback4(MessageAdapter messageAdapter, EMMessage message, long time, InviteLayoutHolder inviteLayoutHolder) {
        this.adapter = messageAdapter;
        this.message = message;
        this.time = time;
        this.holder = inviteLayoutHolder;
    }

    @Override
    public final void onError(int code, String error) {
        MessageAdapter.postSendTime(this.adapter, this.message, this.time);
        // Views are touched only through runOnUiThread, since this callback is not guaranteed to
        // run on the main thread.
        this.adapter.activity.runOnUiThread(new SendFailTask(this, this.holder));
    }

    @Override
    public final void onProgress(int progress, String status) {
        this.adapter.activity.runOnUiThread(new ImageProgressTask3(this, this.holder, progress));
    }

    @Override
    public final void onSuccess() {
        Log.d("msg", "send image message successfully");
        MessageAdapter.postSendTime(this.adapter, this.message, this.time);
        this.adapter.activity.runOnUiThread(new HideProgressTask2(this, this.holder));
    }
}
