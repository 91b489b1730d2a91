package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class MyServiceRequestCallback extends ResultResponseHandler {

    final MyServiceActivity activity;

    MyServiceRequestCallback(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        // The list is cleared before parsing, so a parse failure leaves it empty. refreshList still
        // runs afterwards.
        activity.services.clear();
        try {
            MyServiceActivity.parseServices(activity, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyServiceActivity.refreshList(activity);
    }

    /**
     * This overload does nothing and always returns true.
     */
    @Override
    public final boolean onSuccess(ResultEntity result) {
        return true;
    }

}
