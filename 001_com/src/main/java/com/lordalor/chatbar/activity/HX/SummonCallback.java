/*
 * Handles the server's answer on whether the summon-members feature may be used now, and carries
 * the text for the later call. On approval the text travels through messageHandler, whose
 * requestCode branch passes it to callMembersOnline.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class SummonCallback extends ResultResponseHandler {

    final CharRoomActivity activity;
    /**
     * Held until approval, then it becomes msg.obj, and MessageHandler reads it back with
     * toString.
     */
    private final String text;

    SummonCallback(CharRoomActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        // Only ret == 1 continues: the text goes to messageHandler under requestCode after 100 ms. Any
        // other ret, and any error, shows the same daily-limit toast.
        if (result.ret == 1) {
            // 符合条件
            Message msg = activity.messageHandler.obtainMessage(activity.requestCode);
            msg.obj = text;
            // The message is processed later on the handler's looper thread, not inside this
            // callback.
            activity.messageHandler.sendMessageDelayed(msg, 100);
        } else {
            // 不再符合
            ToastUtils.showToast(activity, "今天不能再使用召集成员上线功能！", Toast.LENGTH_SHORT);
        }

        return true;
    }

    @Override
    public final boolean onError(ResultEntity result) {

        ToastUtils.showToast(activity, "今天不能再使用召集成员上线功能！", Toast.LENGTH_SHORT);
        return true;
    }
}
