/*
 * Runs EMChatManager.asyncFetchMessage for one message on an AsyncTask background thread, so a
 * voice long-press can restart a failed download without blocking the UI.
 */
package com.lordalor.chatbar.HX.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 消息读取任务类
 */
final class FetchMessageTask2 extends AsyncTask<Void, Void, Void> {
    private final EMMessage message; // 消息对象
    // 所属监听器
    final VoiceLongClickListener2 owner;

    FetchMessageTask2(VoiceLongClickListener2 owner, EMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // 从服务器加载消息体
        EMChatManager.getInstance().asyncFetchMessage(this.message);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // No UI follows the fetch, and its outcome is not observed here.
        super.onPostExecute(result);
    }
}
