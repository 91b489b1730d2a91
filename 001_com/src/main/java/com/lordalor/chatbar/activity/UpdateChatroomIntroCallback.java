/*
 * Handles the response to saving a chat room introduction. On success it copies the new
 * introduction into activity.chatRoom, returns that room in the result Intent under "chatroom"
 * with RESULT_OK, and finishes the activity. Error results toast the server msg, transport
 * failures toast the unknown_host string, and onFinish resets the submitting state in every case.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class UpdateChatroomIntroCallback extends ResultResponseHandler {
    final UpdateChatroomInfoActivity activity;
    private final String introduction;

    UpdateChatroomIntroCallback(UpdateChatroomInfoActivity activity, String introduction) {
        super();
        this.activity = activity;
        this.introduction = introduction;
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
        Intent data = new Intent();
        // The field is set before putExtra so the returned room already carries the new text.
        activity.chatRoom.introduction = introduction;
        data.putExtra("chatroom", activity.chatRoom);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        return true;
    }
}
