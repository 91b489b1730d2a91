/*
 * Completes a confirmed delete. It shows a toast, removes the dynamic with the matching doid from
 * the adapter, and reloads the list when no entities remain.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class FriendsDynamicDeleteCallback extends ResultResponseHandler {
    final FriendsDynamicDeleteDialog listener;
    private final String dynamicId;

    FriendsDynamicDeleteCallback(FriendsDynamicDeleteDialog listener, String dynamicId) {
        this.listener = listener;
        this.dynamicId = dynamicId;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        ToastUtils.showToast(listener.activity.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT);
        listener.activity.adapter.removeByDoid(dynamicId);
        // The size is read after removal, so deleting the last visible item triggers a fresh load
        // instead of leaving an empty list.
        if (listener.activity.entities.size() == 0) {
            listener.activity.reloadList();
        }
        return true;
    }

}
