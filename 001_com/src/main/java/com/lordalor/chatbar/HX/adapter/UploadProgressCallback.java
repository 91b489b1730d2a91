/*
 * Sends progress to the row only for image messages, through UploadPercentUpdater; other message
 * types get no percentage updates. Completion posts UploadSuccessUpdater, which clears the image
 * progress views and redraws the whole list.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

/**
 * Upload listener that posts UI work to the UI thread. An error ends the row's progress as success
 * does.
 */
final class UploadProgressCallback implements EMCallBack {
    final MessageListAdapter adapter;

    private final ChatItemViewHolder holder;

    private final EMMessage message;

    UploadProgressCallback(MessageListAdapter adapter, EMMessage message, ChatItemViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new UploadSuccessUpdater(UploadProgressCallback.this, message, holder));
    }

    @Override
    public void onProgress(final int progress, String status) {
        if (message.getType() == Type.IMAGE) {
            adapter.activity.runOnUiThread(new UploadPercentUpdater(UploadProgressCallback.this, holder, progress));
        }
    }

    @Override
    public void onError(int code, String error) {
        // This path shows no fail icon and no toast. The list is only redrawn, and image rows lose
        // their progress views.
        adapter.activity.runOnUiThread(new UploadSuccessUpdater(UploadProgressCallback.this, message, holder));
    }
}
