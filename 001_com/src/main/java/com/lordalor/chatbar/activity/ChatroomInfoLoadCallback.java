/*
 * Handles the server reply to a request to join the chat room. On success the reply's face URL and
 * timestamps are copied into the activity's ChatRoom, the user becomes a member and the count and
 * join hint update. On error or HTTP failure exitFromGroup is called for the room's hxgroupid and
 * a toast shown; onFinish always clears modified.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 加入聊天室返回结果
 * 
 */
final class ChatroomInfoLoadCallback extends ResultResponseHandler {
    final ChatroomInformationActivity activity;

    ChatroomInfoLoadCallback(ChatroomInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onError(ResultEntity resultEntity) {
        try {
			// A failed exit is only logged; the server message toast still shows.
			EMGroupManager.getInstance().exitFromGroup(activity.chatRoom.hxgroupid);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg,
            Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        try {
			EMGroupManager.getInstance().exitFromGroup(activity.chatRoom.hxgroupid);
			// Here the toast sits inside the try, so a failed exit skips it, while super.onFailure
			// still runs.
			ToastUtils.showToast(activity.getApplicationContext(), "此聊天室很活跃，请稍后再挤", Toast.LENGTH_SHORT);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
        super.onFailure(i, headers, responseBody, throwable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.modified = false;
    }

    @Override
    public boolean onSuccess(ResultEntity resultEntity) {
        try {
            // data must be a JSON object with faceurl, dateline and lastactivity; a missing key
            // throws, is logged, and the later steps such as updateJoinHint are skipped.
            JSONObject json = new JSONObject(resultEntity.data);
            activity.chatRoom.faceurl = json.getString("faceurl");
            activity.chatRoom.dateline = json.getString("dateline");
            activity.chatRoom.lastactivity = json
                .getString("lastactivity");
            activity.chatRoom.grade = "0";
            activity.chatRoom.setIsChatroomMember(true);
            // When joinState is 4 the count is left alone, e.g. membernum 10 stays 10; in any
            // other state it becomes 11.
            if (activity.joinState != 4) {
                activity.chatRoom.membernum = 1 + activity.chatRoom.membernum;
            }
            activity.memberNumView.setText((new StringBuilder(String.valueOf(
                activity.chatRoom.membernum)).toString()));
            activity.removeChatroomId();
            activity.joinState = 1;
            activity.updateJoinHint();
            activity.removeMsgCache();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

}
