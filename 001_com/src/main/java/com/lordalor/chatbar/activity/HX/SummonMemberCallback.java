/*
 * Handles the server reply to a request to call a member online. A reply with ret 1 posts a
 * message to chatHandler after 100 ms, with what set to activity.bgColor and obj set to userId.
 * Any other ret, or an error reply, shows the same refusal toast. Every path returns true.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class SummonMemberCallback extends ResultResponseHandler
{
    final ChatGroupActivity activity;
    private final String userId;

    SummonMemberCallback(ChatGroupActivity chatGroupActivity, String content)
    {
        super();
        activity = chatGroupActivity;
        userId = content;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity)
    {
        ToastUtils.showToast(activity, "\u4ECA\u5929\u4E0D\u80FD\u518D\u4F7F\u7528\u53EC\u96C6\u6210\u5458\u4E0A\u7EBF\u529F\u80FD\uFF01", Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFinish()
    {
        super.onFinish();
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity)
    {
        // Only ret 1 counts as accepted; 0 or any other value gets the toast.
        if(resultEntity.ret == 1)
        {
            Message message = activity.chatHandler.obtainMessage(activity.bgColor);
            message.obj = userId;
            activity.chatHandler.sendMessageDelayed(message, 100L);
            return true;
        } else
        {
            ToastUtils.showToast(activity, "\u4ECA\u5929\u4E0D\u80FD\u518D\u4F7F\u7528\u53EC\u96C6\u6210\u5458\u4E0A\u7EBF\u529F\u80FD\uFF01", Toast.LENGTH_SHORT);
            return true;
        }
    }
}
