/*
 * Handles the response to a chat room lookup made from the member detail screen. On success it
 * stores the first returned room on the activity and goes on to loadPrivateChat. A server error
 * shows the message and closes the screen.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collection;

import org.apache.http.Header;

final class ChatroomInfoHandler extends ResultResponseHandler {
    final ChatroomDialogInformationActivity activity;

    ChatroomInfoHandler(ChatroomDialogInformationActivity activity)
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
        // A network failure only shows the unknown-host toast and, unlike onError, leaves the
        // screen open.
        ToastUtils.showToastRes(activity.getApplicationContext(),
                R.string.unknown_host);
    }

    @Override
    public final boolean onSuccess(ResultEntity response)
    {
        Collection<ChatRoom> rooms = response.getResultListEntity().getList(ChatRoom.class);
        // An empty or missing list leaves activity.chatRoom as it was and skips loadPrivateChat.
        if (rooms == null || rooms.size() == 0)
        {
            return true;
        }
        for (ChatRoom room : rooms)
        {
            activity.chatRoom = room;
            break;
        }
        // Guards against a null first element in the list.
        if (activity.chatRoom != null)
        {
            activity.loadPrivateChat();
        }

        return true;
    }
}
