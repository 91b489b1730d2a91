/*
 * Tracks an image upload. Each outcome is first passed with its start time to
 * ChatAdapter.handleSendResult, and only after that is a runnable posted to the UI thread to show
 * the failure or hide the progress views; every progress value is posted as text.
 */
package com.lordalor.chatbar.HX.adapter;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class ImageUploadCallback implements EMCallBack {
    final ChatAdapter holder;
    final private EMMessage message;
    private final long time;
    private final MessageViewHolder viewHolder;

    ImageUploadCallback(ChatAdapter adapter, EMMessage message, long time, MessageViewHolder viewHolder) {
        holder = adapter;

        this.message = message;
        this.time = time;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onError(int code, String error) {
        ChatAdapter.handleSendResult(holder, message, time);
        holder.activity.runOnUiThread(new ImageUploadFailRunnable(this, viewHolder));
    }

    @Override
    public void onProgress(int progress, String status) {
        // Unlike ImageSendCallback, every progress update is posted, with no check of the message
        // type.
        holder.activity.runOnUiThread(new ImageUploadProgressRunnable(this, viewHolder, progress));
    }

    @Override
    public void onSuccess() {
        Log.d("msg", "send image message successfully");
        ChatAdapter.handleSendResult(holder, message, time);
        holder.activity.runOnUiThread(new ImageUploadSuccessRunnable(this, this.viewHolder));
    }
}
