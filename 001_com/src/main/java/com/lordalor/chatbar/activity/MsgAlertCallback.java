/*
 * Handles the server reply to switching message alerts for the chat room, where enabled is the
 * requested value. Success updates the room's flag and a saved boolean keyed by the room's
 * hxgroupid. Errors show the server message, and onFinish clears modified.
 */
package com.lordalor.chatbar.activity;

import android.util.Log;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class MsgAlertCallback extends ResultResponseHandler {
    final ChatroomInformationActivity activity;
    private final boolean enabled;

    MsgAlertCallback(ChatroomInformationActivity enchatroominfoactivity,
        boolean flag) {
        super();
        activity = enchatroominfoactivity;
        enabled = flag;
    }

    @Override
    public boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg,
            Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public void onFinish() {
        activity.modified = false;
    }

    @Override
    public boolean onSuccess(ResultEntity resultEntity) {
        // The toggle takes the opposite of the old value, read before setMsgAlter runs, so it
        // shows the new state when enabled differs from the old one.
        activity.acceptNewsToggle.setChecked(!activity.chatRoom.isMsgAlert());
        activity.chatRoom.setMsgAlter(enabled);
        Log.i("message", "chatroom.msgalter====" + activity.chatRoom.msgalter);
        MobileApplication.getInstance().getPrefsHelper()
            .saveBoolean(enabled,
                (new StringBuilder(String.valueOf(activity.chatRoom.hxgroupid)))
                    .toString());
        return true;
    }
}
