package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ChatRoom;

/**
 * Pushes a changed chat room into the page adapters. With refreshAll set, every adapter removes
 * it and nothing else runs.
 */
final class ChatRoomRefreshRunnable implements Runnable {
	final ChatroomAndGroupActivity2 activity;
	private final boolean refreshAll;
	private final ChatRoom room;

	ChatRoomRefreshRunnable(ChatroomAndGroupActivity2 activity, boolean refreshAll, ChatRoom room) {
		this.activity = activity;
		this.refreshAll = refreshAll;
		this.room = room;
	}

	@Override
	public final void run() {
		if (this.refreshAll) {
			for (int i = 0; i < this.activity.adapters.length; i++) {
				this.activity.adapters[i].removeChatRoom(this.room);
			}
			return;
		}
		if (this.room.isChatroomMember()) {
			if (this.activity.adapters[3].findItem(this.room.hxgroupid) == null) {
				this.activity.adapters[3].insertItem(0, this.room);
			}
		} else {
			// Otherwise the page 3 adapter drops the room first. Then every adapter, including
			// page 3, updates its copy.
			this.activity.adapters[3].removeChatRoom(this.room);
		}
		for (int i = 0; i < this.activity.adapters.length; i++) {
			this.activity.adapters[i].updateRoom(this.room);
		}
	}
}
