/*
 * Handles the reply to a chat room info request. The first ChatRoom of the list is posted to the
 * activity's chatroomHandler, where ChatroomInfoHandler2 installs it. Errors show the server
 * message and close the screen for error code 261001, and onFinish hides the progress views
 * whatever the outcome.
 */
package com.lordalor.chatbar.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

/**
 * 获取聊天室信息返回结果
 * 
 */
final class ChatroomListCallback extends ResultResponseHandler {
	final ChatroomInformationActivity activity;

	ChatroomListCallback(ChatroomInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
		if (resultEntity.error_code == 261001) {
			activity.finish();
		}
		return false;
	}

	@Override
	public void onFinish() {
		if(activity.task != null)
			activity.task.dismissSafely();
		activity.loadProgressBar.setVisibility(View.GONE);
		super.onFinish();
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		ResultList resultList = resultEntity.getResultListEntity();
		boolean posted = false;
		// An empty list posts nothing and returns false, so the screen keeps its current room.
		if (resultList.count == 0) {
			posted = false;
		} else {
			List<ChatRoom> list = resultList.getList(ChatRoom.class);
			Message message = activity.chatroomHandler.obtainMessage();
			message.what = 29985;
			message.obj = list.get(0);
			// The 200 ms delay and code 29985 must match what ChatroomInfoHandler2 handles.
			activity.chatroomHandler.sendMessageDelayed(message, 200L);
			posted = true;
		}
		return posted;
	}
}
