/*
 * Background task that asks the chat SDK to fetch a message again, started after a voice message
 * has failed. doInBackground only starts the SDK's asyncFetchMessage and returns null, and
 * onPostExecute adds nothing beyond the superclass call.
 */
package com.lordalor.chatbar.HX.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

final class FetchMessageTask extends AsyncTask<Void, Void, Void> {
    final VoiceLongClickListener listener;

    private final EMMessage message;

    FetchMessageTask(VoiceLongClickListener listener, EMMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected Void doInBackground(Void... params) {
        EMChatManager.getInstance().asyncFetchMessage(message);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
