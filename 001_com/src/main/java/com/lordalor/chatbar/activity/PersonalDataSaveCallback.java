/*
 * Handles the personal data save reply for EditPersonalDataActivity. It passes the raw response to
 * onUserInfoLoaded, then refreshes the view and clears its modified flag.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class PersonalDataSaveCallback extends ResultResponseHandler {
    final EditPersonalDataActivity activity;

    PersonalDataSaveCallback(EditPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        // The parsed-entity overload does nothing and returns false; the raw-response overload
        // below does the work.
        return false;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        try {
            // Even if onUserInfoLoaded throws, the view is still refreshed and the modified flag
            // cleared.
            activity.onUserInfoLoaded(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 回显内容
        activity.refreshView();
        activity.personalDataView.setIsModified(false);
    }
}
