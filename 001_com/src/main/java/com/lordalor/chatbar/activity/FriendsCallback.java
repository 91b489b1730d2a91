package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * Loader for tab 2. The 2 passed to onTabDataLoaded and finishLoading must equal the currentTab set for
 * rb_friends2, not rb_friends, which is 0.
 */
final class FriendsCallback extends ResultResponseHandler {
    final ShareChatroomToYinXinActivity activity;

    @Override
    public final void onFinish() {
        activity.finishLoading(2);
    }

    @Override
    public final boolean onError(ResultEntity result) {
        ToastUtils.showToast(activity.getApplicationContext(), result.msg,
                Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        activity.onTabDataLoaded(result, 2);
        return true;
    }

    FriendsCallback(ShareChatroomToYinXinActivity activity) {
        this.activity = activity;
    }
}
