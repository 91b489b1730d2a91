/*
 * Handles the server's reply to a blacklist request for the user shown in HandMoreActivity. An
 * error reply is toasted from its message. A success reply starts AddBlacklistThread, which blocks
 * the user in the chat SDK off the main thread.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class AddBlacklistCallback extends ResultResponseHandler {
    final HandMoreActivity activity;
    AddBlacklistCallback(HandMoreActivity acitvity) {
        
        this.activity = acitvity;
    }

    @Override
    public final boolean onError(ResultEntity entity) {
        ToastUtils.showToast(activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Network failures get only the base handler's behaviour, with no extra toast here.
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {

        new AddBlacklistThread(this, entity).start();

        return true;
    }
}
