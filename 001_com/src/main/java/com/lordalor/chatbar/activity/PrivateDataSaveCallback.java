/*
 * Handles the reply to saving private data. Both outcomes first call finishSaving. Failure then
 * shows a retry toast. Success leaves edit mode, rebinds the views, and writes the data into the
 * current user as JSON before saving the user through userService.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class PrivateDataSaveCallback extends ResultResponseHandler {

    final PrivateDataActivity activity;

    PrivateDataSaveCallback(PrivateDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable error) {
        // finishSaving runs first on both failure and success.
        PrivateDataActivity.finishSaving(activity);
        ToastUtils.showToast(activity.getApplicationContext(), "修改失败,请重试", Toast.LENGTH_SHORT);
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        PrivateDataActivity.finishSaving(activity);
        // Edit mode is turned off before binding, so the views come back in their read-only form.
        activity.isEditing = false;
        activity.bindPrivateData();
        // The result intent is created on first use only; this callback adds no extras to it.
        if (activity.resultIntent == null) {
            activity.resultIntent = new Intent();
        }
        // privateData is serialized to JSON so the stored user holds the values that were just
        // saved.
        activity.currentUser.setUserprivate(JsonUtil.toJson(activity.privateData));
        activity.userService.saveUserInfo(activity.currentUser);
        return true;
    }
}
