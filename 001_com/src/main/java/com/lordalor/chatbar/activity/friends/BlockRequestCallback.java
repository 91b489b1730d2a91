/*
 * Receives the server reply to the blacklist request made from the profile menu. An error reply
 * shows its message as a short toast. A success reply hands the result to BlockUserThread, which
 * blacklists the user in the chat SDK and updates the screen.
 */
package com.lordalor.chatbar.activity.friends;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class BlockRequestCallback extends ResultResponseHandler {
    final MoreMenuItemListener menuItemListener;

    BlockRequestCallback(MoreMenuItemListener listener) {
        this.menuItemListener = listener;
    }

    @Override
    public final boolean onError(ResultEntity entity) {
        ToastUtils.showToast(this.menuItemListener.menuClickListener.activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        (new BlockUserThread( this, entity)).start();
        return true;
    }
}
