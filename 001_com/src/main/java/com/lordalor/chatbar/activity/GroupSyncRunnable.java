/*
 * Background task started by ChatroomInfoHandler2. Only when EMGroupManager has no local group for
 * the room's hxgroupid is the group fetched from the server and stored locally; errors are only
 * logged.
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.entity.ChatRoom;

final class GroupSyncRunnable implements Runnable {
	final ChatroomInfoHandler2 handler;
	private final ChatRoom room;
	
	GroupSyncRunnable(ChatroomInfoHandler2 infoHandler, ChatRoom chatRoom) {
		handler = infoHandler;
		room = chatRoom;
	}

	@Override
	public void run() {
		if (EMGroupManager.getInstance().getGroup(room.hxgroupid) == null) {
			try {
				EMGroup group = EMGroupManager.getInstance().getGroupFromServer(room.hxgroupid);
				EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
		}
	}
	
}
