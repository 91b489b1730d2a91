/*
 * Response handler for requests whose only visible effect is a fresh list. A success reloads the
 * dynamic list, and an error shows the server's message as a short toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class FriendsDynamicReloadCallback extends ResultResponseHandler {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicReloadCallback(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(ResultEntity result) {
        ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        activity.reloadList();
        return true;
    }

}
