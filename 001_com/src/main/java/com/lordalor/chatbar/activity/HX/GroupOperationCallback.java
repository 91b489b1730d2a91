package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * Callback that handles server-return status of group operations.
 */
final class GroupOperationCallback extends ResultResponseHandler {

    final GroupDetailsActivity activity;

    /**
     * Constructor that receives parent activity.
     */
    GroupOperationCallback(GroupDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Handles error feedback from server-side.
     */
    @Override
    public final boolean onError(ResultEntity result) {
        // The server message is shown; the base handler decides the return value.
        ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
        return super.onError(result);
    }

    /**
     * Shows message returned by server side.
     */
    @Override
    public final boolean onSuccess(ResultEntity result) {
        // Success only shows the server message; no view state is changed here.
        ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
        return true;
    }
}
