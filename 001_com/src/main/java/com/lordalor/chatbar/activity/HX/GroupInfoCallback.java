package com.lordalor.chatbar.activity.HX;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ChatroomAndGroupActivity;
import com.lordalor.chatbar.activity.ChatroomAndGroupActivity2;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

/**
 * Callback that handles creating group from server side.
 */
final class GroupInfoCallback extends ResultResponseHandler {

    final CreateGroupsActivity activity;

    GroupInfoCallback(CreateGroupsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Handles error from server side.
     * Shows error message and dismiss progress bar.
     */
    @Override
    public final boolean onError(ResultEntity response) {
        // The server's own message is shown; the dialog is dismissed on the UI thread.
        ToastUtils.showToast(activity, response.msg, Toast.LENGTH_SHORT);
        activity.runOnUiThread(new DismissGroupListFailureRunnable(this));
        return super.onError(response);
    }

    /**
     * Handles general network failure.
     * Shows error message and dismiss progress bar.
     */
    @Override
    public final void onFailure(final int code, final Throwable ex, final String body) {
        // Uses the application context and a string resource rather than the response body.
        ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
        activity.runOnUiThread(new DismissGroupListErrorRunnable(this));
    }

    /**
     * Lets the create button submit again.
     * Calls super.onFinish() to handle other behavior.
     */
    @Override
    public final void onFinish() {
        activity.resetSubmitting();
        super.onFinish();
    }

    /**
     * Extracts {@link GroupEnttiy} object from response
     * and refresh UI.
     */
    @Override
    public final boolean onSuccess(ResultEntity response) {
        try {
            // With null data the screen stays on the form, but the dialog is still dismissed and
            // true returned.
            if (null != response.data) {
                JSONObject json = new JSONObject(response.data);
                // Expects the group under the "list" key; any parse error is caught below, leaving
                // visibility unchanged.
                activity.group = JsonUtil.parseObject(json.getJSONObject("list"), GroupEnttiy.class);
                // Change visibility
                activity.okLayout.setVisibility(View.VISIBLE);
                activity.infoLayout.setVisibility(View.GONE);
                activity.deleteButton.setVisibility(View.GONE);
                // Notify
                ChatroomAndGroupActivity.needMyRefresh = true;
                ChatroomAndGroupActivity2.needRefreshGroups = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted on every success path, even when data was null or parsing threw.
        activity.runOnUiThread(new DismissGroupListDialogRunnable(this));
        return true;
    }
}
