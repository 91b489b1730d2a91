/*
 * Receives callbacks from a dynamic detail view in the list. A non-nickname update opens that
 * author's page and an error is shown as a short toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.view.DynamicDetailCallback;

final class FriendsDynamicItemListener implements DynamicDetailCallback {
    final FriendsDynamicActivityNew activity;

    FriendsDynamicItemListener(FriendsDynamicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onDynamicLoaded(FriendsDynamicEntity dynamicEntity) {
    }

    @Override
    public final void onDynamicUpdated(FriendsDynamicEntity dynamicEntity, boolean nickname) {
        // Only acts when the flag is false. If the author is the user whose dynamics are already
        // shown, it opens the user center instead of the same list again.
        if (!nickname) {
            if((dynamicEntity.getUid()+"").equals(activity.targetUid)){
                UserCenterActivity.launch(activity, dynamicEntity.getUid() + "");
            }else{
                FriendsDynamicActivityNew.openUserDynamic(activity, dynamicEntity.getUid() + "", dynamicEntity.getNickname(), dynamicEntity.getMiddleface(), dynamicEntity.background);
            }
        }
    }

    @Override
    public final void onDynamicError(String errorMsg) {
        ToastUtils.showToast(activity, errorMsg, Toast.LENGTH_SHORT);

    }

}
