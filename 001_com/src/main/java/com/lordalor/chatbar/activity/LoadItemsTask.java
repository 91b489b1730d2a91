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
	/**
	 * Runs one of the activity's loaders on a background thread. The loader works on the caller's
	 * three maps, since the constructor replaces the empty initial ones.
	 */
	ShareToCircleActivity activity;
	Map<String, UserInfo> userInfos = new HashMap<String, UserInfo>();
	Map<Integer, ChatRoom> chatRooms = new HashMap<Integer, ChatRoom>();
	Map<Integer, GroupEnttiy> groups = new HashMap<Integer, GroupEnttiy>();
	private int taskType;

	/**
	 * 
	 * @param taskType
	 *            0: 分享到圈子 1: 分享的活动群 2: CAD系统需求 3: CAD软件与设备 4： CAM系统应用
	 *            5: CAM软硬件 6：CIMS与MES制造执行系统 7：PDM/PLM/SCM信息化系统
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
		// taskType picks the loader; 8 and 9 go to the eighth and ninth circle loaders. Any other
		// value does nothing.
		switch (taskType) {
		case 0:// 分享到圈子
			activity.loadInitialItems(userInfos, chatRooms, groups);
			break;
		case 1:// 分享的活动群
			activity.loadApplyChatRoom(userInfos, chatRooms, groups);
			break;
		case 2:// CAD系统需求
			activity.loadCadsystem(userInfos, chatRooms, groups);
			break;
		case 3:// CAD软件与设备
			activity.loadCadSoft(userInfos, chatRooms, groups);
			break;
		case 4:// CAM系统应用
			activity.loadCamSystem(userInfos, chatRooms, groups);
			break;
		case 5:// CAM软硬件
			activity.loadCameSoft(userInfos, chatRooms, groups);
			break;
		case 6:// CIMS与MES制造执行系统
			activity.loadCimsMes(userInfos, chatRooms, groups);
			break;
		case 7:// PDM/PLM/SCM信息化系统
			activity.loadPdmPlmScm(userInfos, chatRooms, groups);
			break;
		case 8:
			activity.loadEighthCircle(userInfos, chatRooms, groups);
			break;
		case 9:
			activity.loadNinthCircle(userInfos, chatRooms, groups);
			break;
		default:
			break;
		}
		// The result is always null and onPostExecute is empty, so the loaders themselves must
		// report completion.
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
	}

	@Override
	protected void onPostExecute(Object result) {
	}
}
