package com.lordalor.chatbar.activity.HX;

import android.os.Message;

import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

/**
 * Callback that handles loading group data from server.
 */
final class GroupDetailsLoadCallback extends ResultResponseHandler {

    final GroupDetailsActivity activity;

    GroupDetailsLoadCallback(GroupDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Handles loading failure by dismissing the progress dialog.
     */
    @Override
    public final void onFailure(Throwable ex) {
        // The base handler runs first; the dialog is then dismissed if it exists.
        super.onFailure(ex);
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Extracts required data by
     * {@link GroupEnttiy#createInstance(ResultEntity)}.
     *
     * Then send message to handler to refresh UI.
     */
    @Override
    public final boolean onSuccess(ResultEntity result) {
        GroupEnttiy group = GroupEnttiy.createInstance(result);
        // A null group sends no message, so the detail views stay in their loading state.
        if (null != group) {
            Message msg = activity.groupDetailsHandler.obtainMessage();
            // Must equal the case handled in GroupDetailsHandler.
            msg.what = 0x5236;
            msg.obj = group;
            // The dialog is dismissed below before this delayed UI update arrives.
            activity.groupDetailsHandler.sendMessageDelayed(msg, 500L);
        }
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
        }
        return true;
    }
}
