/*
 * Handles the response to the member lookup on the member detail screen. The first returned member
 * becomes activity.member and is displayed through showMemberInfo. A server error shows the
 * message and closes the screen. The loading indicator is hidden once the request finishes.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ChatroomMember;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

final class ChatroomMemberHandler extends ResultResponseHandler {
    final ChatroomDialogInformationActivity activity;

    ChatroomMemberHandler(ChatroomDialogInformationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onError(ResultEntity response)
    {
        ToastUtils.showToast(activity.getApplicationContext(), response.msg,
                Toast.LENGTH_SHORT);
        activity.finish();
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseString, Throwable throwable)
    {
        // A network failure shows the unknown-host toast but, unlike onError, leaves the screen
        // open.
        ToastUtils.showToastRes(activity.getApplicationContext(),
                R.string.unknown_host);
    }

    @Override
    public final void onFinish()
    {
        activity.hideLoading();
    }

    @Override
    public final boolean onSuccess(ResultEntity response)
    {
        List<ChatroomMember> members = response.getResultListEntity().getList(ChatroomMember.class);
        activity.member = members.get(0);
        // The member's faceurl fills chatFaceUrl only when none was set, so a value the screen
        // already had is kept. SendInviteDialog later sends chatFaceUrl with the greeting.
        if (activity.chatFaceUrl == null)
        {
            activity.chatFaceUrl = activity.member.faceurl;
        }
        ChatroomDialogInformationActivity.showMemberInfo(activity);
        return true;
    }
}
