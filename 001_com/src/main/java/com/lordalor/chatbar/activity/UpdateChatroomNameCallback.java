/*
 * Handles the response to renaming a chat room. After the server accepts the name, it also renames
 * the matching EMGroupManager group by hxgroupid, stores the name in activity.chatRoom.cgname, and
 * returns the room under "chatroom" with RESULT_OK before finishing. Error results show the server
 * msg, transport failures show unknown_host, and onFinish resets the submitting state.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class UpdateChatroomNameCallback extends ResultResponseHandler {
    final UpdateChatroomInfoActivity activity;
    private final String name;

    UpdateChatroomNameCallback(UpdateChatroomInfoActivity activity, String name) {
        super();
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
    }

    @Override
    public final void onFinish() {
        // resetSubmitting runs after every outcome, success or not.
        UpdateChatroomInfoActivity.resetSubmitting(activity);
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        try {
            // A failed group rename is only logged; the server-side change still counts as success
            // and the screen closes.
            EMGroupManager.getInstance().changeGroupName(activity.chatRoom.hxgroupid, name);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        Intent data = new Intent();
        activity.chatRoom.cgname = name;
        data.putExtra("chatroom", activity.chatRoom);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        return true;
    }
}
