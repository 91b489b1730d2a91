/*
 * Updates every list adapter on the list screen after the user is removed from a group. In each
 * adapter it finds the first item whose room's hxgroupid equals groupId, then changes that item
 * according to which list it is in.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;

import com.lordalor.chatbar.adapter.ChatRoomItem2;
import com.lordalor.chatbar.adapter.ChatRoomListAdapter;

final class ChatroomListRefreshRunnable implements Runnable {
	final ChatroomListEventListener listener;
	private final String groupId;
	
	ChatroomListRefreshRunnable(ChatroomListEventListener listener, String string) {
		this.listener = listener;
		groupId = string;
	}

	@Override
	public void run() {
		try {
			for(int i = 0; i < listener.activity.adapters.length;i++){    
				ChatRoomListAdapter adapter = listener.activity.adapters[i];
				ChatRoomItem2 roomItem = null;
				// An empty groupId matches no item, so nothing changes.
				if (!TextUtils.isEmpty(groupId)) {
					for (int j = 0; j < adapter.dataCount; j++) {
						ChatRoomItem2 room = adapter.items.get(j);
						if (groupId.equals(room.room.hxgroupid)) {
							roomItem = room;
							break;
						}
					}
                }
                if(roomItem != null){
                	// In lists 0 and 2 the room stays and is marked non-member; in list 1, the
                	// mine tab, it is removed by cgid.
                	switch(i){
	                	case 0:
	                	case 2:{
	                		roomItem.room.setIsChatroomMember(false);
	                		adapter.updateRoom(roomItem.room);
	                		break;
	                	}
	                	case 1:{
	                		adapter.removeRoomById(roomItem.room.cgid);
	                		break;
	                	}
                	}
                }
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
