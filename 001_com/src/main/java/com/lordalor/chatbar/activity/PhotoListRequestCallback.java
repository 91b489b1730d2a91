package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class PhotoListRequestCallback extends ResultResponseHandler {

    final PhotoListActivity activity;

    PhotoListRequestCallback(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        return true;
    }

    /**
     * The raw response goes to the static printVideoSpaceData. The ResultEntity overload above does
     * nothing.
     */
    @Override
    public final void onSuccess(int statusCode, String response) {
        PhotoListActivity.printVideoSpaceData(response);
    }
}
