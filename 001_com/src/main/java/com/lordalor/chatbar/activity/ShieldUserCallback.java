/*
 * Handles the reply to switching the shield-user setting of the chat room. Success flips the
 * room's flag, then onFinish sets the toggle from that flag, so after an error or failure the
 * toggle returns to the old value.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ShieldUserCallback extends ResultResponseHandler {
    final ChatroomInformationActivity activity;

    ShieldUserCallback(ChatroomInformationActivity enchatroominfoactivity) {
        super();
        activity = enchatroominfoactivity;
    }

    @Override
    public boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg,
            Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public void onFinish() {
        activity.shieldDialogToggle.setChecked(activity.chatRoom
            .isShieldUser());
        activity.modified = false;
    }

    @Override
    public boolean onSuccess(ResultEntity resultEntity) {
        // The flag is flipped, not set to a requested value, so each success must answer exactly
        // one switch request.
        activity.chatRoom.setShieldUser(!activity.chatRoom.isShieldUser());
        return true;
    }
}
