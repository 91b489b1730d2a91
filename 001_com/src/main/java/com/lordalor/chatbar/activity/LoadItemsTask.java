/*
 * Runs one share or invite action of ShareToCircleActivity off the UI thread, passing it the
 * chosen users, chat rooms and groups. The caller picks the action with a type code and supplies
 * the three maps. The task returns nothing and does no work before or after the background step.
 */
package com.lordalor.chatbar.activity;

import android.os.AsyncTask;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载数据的异步任务
 */
final class LoadItemsTask extends AsyncTask<Object, Object, Object> {
	ShareToCircleActivity activity;
	/**
	 * The constructor replaces these empty maps with its arguments, so the action works on the
	 * caller's maps: String keys for users and Integer keys for rooms and groups.
	 */
	Map<String, UserInfo> userInfos = new HashMap<String, UserInfo>();
	Map<Integer, ChatRoom> chatRooms = new HashMap<Integer, ChatRoom>();
	Map<Integer, GroupEnttiy> groups = new HashMap<Integer, GroupEnttiy>();
	/**
	 * Action code. The constructor's javadoc lists what each value means.
	 */
	private int taskType;

	/**
	 * 
	 * @param taskType
	 *            0: 邀请进聊天室 1: 邀请进圈子 2: 动态 3: 服务 4: 名片 5: 活动
	 *            6: 图片 7: 视频 8: 语音 9: 文字
	 */
	public LoadItemsTask(ShareToCircleActivity activity, int taskType,
			Map<String, UserInfo> userInfos,
			Map<Integer, ChatRoom> chatRooms,
			Map<Integer, GroupEnttiy> groups) {
		this.activity = activity;
		this.taskType = taskType;
		this.userInfos = userInfos;
		this.chatRooms = chatRooms;
		this.groups = groups;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// taskType picks the share method, as set by ShareToCircleClickListener. Any other value does nothing.
		switch (taskType) {
		case 0:
			// Every action method runs on the background thread, so it must not touch views
			// directly.
			activity.inviteToChatRoom(userInfos, chatRooms, groups);
			break;
		case 1:
			activity.inviteToGroup(userInfos, chatRooms, groups);
			break;
		case 2:
			activity.shareDynamic(userInfos, chatRooms, groups);
			break;
		case 3:
			activity.shareService(userInfos, chatRooms, groups);
			break;
		case 4:
			activity.shareUserCard(userInfos, chatRooms, groups);
			break;
		case 5:
			activity.shareEvent(userInfos, chatRooms, groups);
			break;
		case 6:
			activity.sharePic(userInfos, chatRooms, groups);
			break;
		case 7:
			activity.shareVideo(userInfos, chatRooms, groups);
			break;
		case 8:
			activity.shareVoice(userInfos, chatRooms, groups);
			break;
		case 9:
			activity.shareText(userInfos, chatRooms, groups);
			break;
		default:
			break;
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
	}

	@Override
	protected void onPostExecute(Object result) {
	}
}
