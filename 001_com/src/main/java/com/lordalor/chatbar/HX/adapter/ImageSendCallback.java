/*
 * Relays image send events to the activity's UI thread. Progress on an image message becomes an
 * ImageSendProgressRunnable, and either outcome becomes an ImageSendSuccessRunnable that hides the
 * progress views and refreshes the list.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * 接收回调的方法不是在主线程里面，如果要对界面有修改，需要在主线程里面执行
 * 消息发送完毕后的回调
 *
 */
final class ImageSendCallback implements EMCallBack {
    /**
     * Adapter that supplies the activity for runOnUiThread; the runnables reach it again through
     * their callback field.
     */
    final ChatAdapter holder;
    final private EMMessage message;
    private final MessageViewHolder viewHolder;

    ImageSendCallback(ChatAdapter adapter, EMMessage message, MessageViewHolder viewHolder) {
        holder = adapter;

        this.message = message;
        this.viewHolder = viewHolder;
    }

    /**
     * An error ends the download as success does: the progress is hidden and the list refreshed.
     */
    @Override
    public void onError(int code, String error) {
        this.holder.activity.runOnUiThread(new ImageSendSuccessRunnable(this, message, viewHolder));
    }

    @Override
    public void onProgress(int progress, String status) {
        // Other message types get no progress text, for example a progress of 30 on a file message
        // is dropped.
        if (message.getType() == EMMessage.Type.IMAGE) {
            this.holder.activity.runOnUiThread(new ImageSendProgressRunnable(this, viewHolder, progress));
        }
    }

    @Override
    public void onSuccess() {
        this.holder.activity.runOnUiThread(new ImageSendSuccessRunnable(this, message, viewHolder));
    }
}
