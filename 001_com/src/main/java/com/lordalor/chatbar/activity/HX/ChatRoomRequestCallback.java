/*
 * Handles the server reply for a chat room request on behalf of an UploadReceiver, reaching the
 * activity only through receiver.activity. A server error or a transport failure leads to
 * startSaveThread. A successful reply builds one ChatRoom from two JSON parts, opens
 * CharRoomActivity with it and finishes the creation screens. onFinish clears the submitting
 * state.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.activity.ChatroomAndGroupActivity2;
import com.lordalor.chatbar.activity.ChatroomListActivity;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatRoomRequestCallback extends ResultResponseHandler {
    final UploadReceiver receiver;

    ChatRoomRequestCallback(UploadReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public final void onFinish() {
        receiver.activity.resetSubmitting();
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        if (receiver.activity.loadingDialog != null)
            receiver.activity.loadingDialog.dismissSafely();
        // The toast shows the server's msg text before startSaveThread runs; the method returns
        // true.
        ToastUtils.showToast(receiver.activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        receiver.activity.startSaveThread();
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        if (receiver.activity.loadingDialog != null)
            receiver.activity.loadingDialog.dismissSafely();
        try {
            // data must hold the objects cginfo and userinfo; a missing key throws JSONException,
            // which skips the launch and both static flags but still reaches the finish calls
            // below.
            JSONObject jsonObject = new JSONObject(resultEntity.data);
            String cgInfo = jsonObject.getString("cginfo");
            String userInfo = jsonObject.getString("userinfo");
            ChatRoom chatRoomcgInfo = JsonUtil.parseObject(cgInfo, ChatRoom.class);
            ChatRoom chatRoomuserInfo = JsonUtil.parseObject(userInfo, ChatRoom.class);
            // Six fields from the userinfo object overwrite the same fields on the cginfo room, so
            // the single ChatRoom passed in the intent combines both objects.
            chatRoomcgInfo.cgid = chatRoomuserInfo.cgid;
            chatRoomcgInfo.uid = chatRoomuserInfo.uid;
            chatRoomcgInfo.faceurl = chatRoomuserInfo.faceurl;
            chatRoomcgInfo.dateline = chatRoomuserInfo.dateline;
            chatRoomcgInfo.lastactivity = chatRoomuserInfo.lastactivity;
            chatRoomcgInfo.grade = chatRoomuserInfo.grade;
            Intent intent = new Intent(receiver.activity, CharRoomActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", chatRoomcgInfo.hxgroupid);
            intent.putExtra("ischatview", false);
            intent.putExtra("chatRoom", chatRoomcgInfo);
            receiver.activity.startActivity(intent);
            // Both static flags are set only after startActivity has been called; a parse error
            // leaves them as they were.
            ChatroomListActivity.refreshPending = true;
            ChatroomAndGroupActivity2.needRefreshChatrooms = true;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // The current activity is finished on every onSuccess call, even after a parse error, and
        // so is the static creatorActivity when it is set.
        receiver.activity.finish();
        if (CreateChatRoomByJerisdictionActivity.creatorActivity != null)
            CreateChatRoomByJerisdictionActivity.creatorActivity.finish();
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte response[], Throwable error) {
        // Unlike onError, this path neither dismisses loadingDialog nor shows a toast; it only
        // calls startSaveThread.
        receiver.activity.startSaveThread();
    }
}
