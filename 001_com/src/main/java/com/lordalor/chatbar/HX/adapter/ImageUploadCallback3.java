package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

final class ImageUploadCallback3 implements EMCallBack {
    final MessageAdapter adapter;
    private final EMMessage message;
    private final InviteLayoutHolder holder;

    ImageUploadCallback3(MessageAdapter messageAdapter, EMMessage message, InviteLayoutHolder inviteLayoutHolder) {
        this.adapter = messageAdapter;
        this.message = message;
        this.holder = inviteLayoutHolder;
    }

    /**
     * An error ends the download as success does, so the row stops showing its percentage.
     */
    @Override
    public final void onError(int code, String error) {
        this.adapter.activity.runOnUiThread(new ImageSuccessUiTask(this, this.message, this.holder));
    }

    @Override
    public final void onProgress(int progress, String status) {
        // Only image messages update the text, posted to the UI thread because views are touched
        // only there.
        if (this.message.getType() == Type.IMAGE) {
            this.adapter.activity.runOnUiThread(new ProgressTextTask(this, this.holder, progress));
        }
    }

    @Override
    public final void onSuccess() {
        // Success, like an error, refreshes the list for any message type.
        this.adapter.activity.runOnUiThread(new ImageSuccessUiTask(this, this.message, this.holder));
    }
}
