/*
 * Handles the reply to the chat-room details request that the conversation list panel sends when a
 * room's face URL or grade is not cached. Error, finish and success all clear the panel's
 * requesting flag, so a later tap can send a new request. On success the first room in the reply
 * becomes the panel's pending room, its face URL and grade are saved to preferences, and the room
 * screen is opened.
 */
package com.lordalor.chatbar.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.util.List;

//得到聊天室
final class ChatGroupInfoCallback extends ResultResponseHandler {
	/**
	 * Panel whose requesting flag, progress bar, pending room and activity this callback updates.
	 */
	final ConversationListPanel panel;
	ChatGroupInfoCallback(ConversationListPanel panel){
		this.panel = panel;
	};

	@Override
	public final boolean onError(ResultEntity res)
	{
		panel.progressBar.setVisibility(View.GONE);
		ToastUtils.showToast(panel.appContext, res.msg, Toast.LENGTH_SHORT);
		panel.requesting = false;

		return false;
	}


	@Override
	public final void onFinish()
	{
		panel.requesting = false;
		panel.progressBar.setVisibility(View.GONE);
		super.onFinish();
	}

	@Override
	public final boolean onSuccess(ResultEntity res)
	{
		panel.requesting = false;

		ResultList resList = res.getResultListEntity();

		// A count of zero leaves nothing changed apart from the cleared flag, and returns false
		// without opening a screen.
		if (resList.count != 0)
		{
			@SuppressWarnings("unchecked")
			List<ChatRoom> cgentities = resList.getList(ChatRoom.class);


			panel.pendingRoom = cgentities.get(0);


			MobileApplication.getInstance().getPrefsHelper()
					.saveUserData(new StringBuilder(String.valueOf(panel.pendingRoom.cgid)).toString(), panel.pendingRoom.faceurl);
			// 保存聊天室用户等级
			UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();
			String roomId = new StringBuilder(String.valueOf(panel.pendingRoom.cgid)).toString();
			String grade = panel.pendingRoom.grade;
			if (prefs.getUserInfo(false).getId() != null && !prefs.getUserInfo(false).getUid().equals(""))
			{
				// The grade key joins user id, room id and "vw", e.g. id 42 and room 7 give
				// "427vw"; it is written only when an id and a non-empty uid exist.
				prefs.editor.putString(new StringBuilder(String.valueOf(prefs.getUserInfo(false).getId()))
						.append(roomId).append("vw").toString(), grade);
				prefs.editor.commit();
			}

			Intent intent = new Intent(panel.activity, CharRoomActivity.class);
			panel.pendingRoom.hxgroupid = panel.pendingRoom.hxgroupid;
			panel.progressBar.setVisibility(View.GONE);
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", panel.pendingRoom.hxgroupid);
			intent.putExtra("MyfaceuRL", panel.pendingRoom.faceurl);
			// ischatview is false here, whereas rooms opened straight from the list pass true.
			intent.putExtra("ischatview", false);
			intent.putExtra("chatRoom", panel.pendingRoom);
			panel.activity.startActivity(intent);
			return true;
		}
		return false;
	}
}
