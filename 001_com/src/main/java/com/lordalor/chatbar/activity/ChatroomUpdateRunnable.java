/*
 * Applies a change to one chat room across the list screen's adapters. With updateAll the room is
 * removed from every adapter. Otherwise a member's room is added to list 1 and dropped from list
 * 0, a non-member's is dropped from list 1, and every adapter then updates its copy.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.adapter.ChatRoomItem2;
import com.lordalor.chatbar.adapter.ChatRoomListAdapter;
import com.lordalor.chatbar.entity.ChatRoom;

final class ChatroomUpdateRunnable implements Runnable {
	final ChatroomListActivity activity;
	private final boolean updateAll;
	private final ChatRoom room;

	ChatroomUpdateRunnable(ChatroomListActivity activity,boolean updateAll,ChatRoom room) {
		this.activity = activity;
		this.updateAll = updateAll;
		this.room = room;
	}

	@Override
	public void run() {
		// 更新聊天室
		if (updateAll) {
			for (int i = 0; i < activity.adapters.length; i++) {
				activity.adapters[i].removeRoom(room);
			}
		}else{
			if(room.isChatroomMember()){
				ChatRoomListAdapter mineAdapter = activity.adapters[1];
				boolean found = false;
				// Rooms are matched by cgid; the insert at position 0 is skipped if any of the
				// first dataCount items already has that cgid.
				for (int i = 0; i < mineAdapter.dataCount; i++) {
					if (mineAdapter.items.get(i).room.cgid == room.cgid) {
						found = true;
						break;
					}
				}
				if(!found){
					activity.adapters[1].items.add(0, new ChatRoomItem2(room));
				}
				activity.adapters[0].removeRoom(room);
			}else{
				activity.adapters[1].removeRoom(room);
			}
			for (int i = 0; i < activity.adapters.length; i++){
				activity.adapters[i].updateRoom(room);
			}
		}
	}
}
