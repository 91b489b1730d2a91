/*
 * Handles the reply to a request removing one member. The member given at construction is dropped
 * from the member adapter only once the server reports success.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ChatroomMember;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class AssistantRemoveMemberHandler extends ResultResponseHandler {
    final ChatroomAssistantActivity activity;
    /**
     * The member to drop on success, captured when the request is built.
     */
    private final ChatroomMember member;

    AssistantRemoveMemberHandler(ChatroomAssistantActivity activity, ChatroomMember chatroomMember) {
        this.activity = activity;
        this.member = chatroomMember;
    }

    @Override
    public final boolean onError(ResultEntity result) {
        ToastUtils.showToast(this.activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.showToastRes(this.activity.getApplicationContext(), R.string.unknown_host);
    }

    /**
     * Hides the waiting indicator in onFinish, which both the success and the failure paths reach.
     */
    @Override
    public final void onFinish() {
        this.activity.hideWaiting();
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        ((ChatroomMemberAdapter) this.activity.adapters[1]).remove(this.member);
        return true;
    }
}
