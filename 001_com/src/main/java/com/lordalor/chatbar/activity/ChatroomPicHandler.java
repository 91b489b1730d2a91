/*
 * Handles the response to a chat room picture change. On success it stores the new URL on the
 * room, reloads the medium thumbnail into the face image with circle options, and calls
 * removeChatroomId. Errors show the server message.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class ChatroomPicHandler extends ResultResponseHandler {
    final ChatroomInformationActivity activity;

    private final String picUrl;

    ChatroomPicHandler(ChatroomInformationActivity activity, String picUrl)
    {
        super();
        this.activity = activity;
        this.picUrl = picUrl;
    }

    @Override
    public final boolean onError(ResultEntity response)
    {
        ToastUtils.showToast(activity.getApplicationContext(), response.msg,
                Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFinish()
    {
        // Clears the modified flag when the request finishes, which re-enables the actions that
        // ChatroomInformationClickListener skips while the flag is set.
        activity.modified = false;
    }

    @Override
    public final boolean onSuccess(ResultEntity response)
    {
        activity.chatRoom.pic = picUrl;
        ImageLoader.getInstance()
                .displayImage(
                        ImageUtils.getMediumThumbnail(activity.chatRoom.pic),
                        activity.faceImage, Const.getCircleOptions());

        activity.removeChatroomId();
        return true;
    }
}
