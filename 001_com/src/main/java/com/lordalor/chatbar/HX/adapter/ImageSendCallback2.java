/*
 * Send callback for an image message. Success and error both first record the send time through
 * MessageListAdapter.updateSendTime, using the timestamp captured at construction. Each then posts
 * a row update to the UI thread, and each progress report posts the current percentage. No view is
 * touched directly in these callbacks; every change goes through runOnUiThread.
 */
package com.lordalor.chatbar.HX.adapter;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class ImageSendCallback2 implements EMCallBack {
    final MessageListAdapter adapter;

    private final EMMessage message;

    private final ChatItemViewHolder holder;

    private final long timestamp;

    ImageSendCallback2(MessageListAdapter adapter, EMMessage message, long timestamp, ChatItemViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.timestamp = timestamp;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        Log.d("msg", "send image message successfully");
        MessageListAdapter.updateSendTime(adapter, message, timestamp);

        adapter.activity.runOnUiThread(new ImageSendSuccessUpdater(ImageSendCallback2.this, holder));
    }

    @Override
    public void onError(int code, String error) {
        MessageListAdapter.updateSendTime(adapter, message, timestamp);

        adapter.activity.runOnUiThread(new ImageSendFailureUpdater(ImageSendCallback2.this, holder));
    }

    /**
     * Only progress reaches the row; the string parameter is not used.
     */
    @Override
    public void onProgress(final int progress, final String baidu) {
        adapter.activity.runOnUiThread(new ImageSendProgressUpdater(ImageSendCallback2.this, holder, progress));
    }
}
