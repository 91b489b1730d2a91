/*
 * Handles the reply to switching a group's levels feature on or off. Success flips the group's
 * flag and shows a change notice; errors and network failures only show a toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class LevelsRequestCallback extends ResultResponseHandler {
    final GroupMembersLevelActivity activity;

    LevelsRequestCallback(GroupMembersLevelActivity groupMembersLevelActivity) {
        super();
        this.activity = groupMembersLevelActivity;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
    }

    /**
     * onFinish runs on every outcome, so the loading view is hidden and the toggle matches the
     * flag whether or not it flipped.
     */
    @Override
    public final void onFinish() {
        GroupMembersLevelActivity.hideLoading(activity);
        activity.levelsToggle.setChecked(activity.group.isLevelsOpened());
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        // The new state is simply the inverse of the old one; the reply's content is not read.
        activity.group.setIsLevelsOpened(!activity.group.isLevelsOpened());
        GroupMembersLevelActivity.showLevelsChanged(activity);
        return true;
    }
}
