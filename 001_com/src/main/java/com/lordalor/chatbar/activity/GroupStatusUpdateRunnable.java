/*
 * Applies a user's removal from a group or chat room to each page adapter. On pages 0 to 2 the
 * matching item stays listed but is marked as no longer a member, then redrawn. On page 3 the
 * entry is removed by id.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.adapter.ChatRoomItem;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupStatusUpdateRunnable implements Runnable {
	private final String groupId;
	final GroupEventListener2 listener;

	GroupStatusUpdateRunnable(GroupEventListener2 listener, String groupId) {
		this.listener = listener;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		try {
			ChatRoomItem item;
			for (int i = 0; i < this.listener.activity.adapters.length; i++) {
				// With four adapters, indices 0, 1 and 2 each look the id up and change only a
				// found group or chat room, while index 3 drops it. Any further index is skipped.
				switch (i) {
				case 0:
				case 1:
				case 2:
					item = this.listener.activity.adapters[i].findItem(this.groupId);
					if (item != null) {
						// The item's source type decides which membership flag is cleared and
						// which update call is used; an item that is neither is left alone.
						if (item.isGroup()) {
							((GroupEnttiy) item.source).setIsMember(false);
							this.listener.activity.adapters[i].updateGroup((GroupEnttiy) item.source);
							break;
						} else if (item.isChatRoom()) {
							((ChatRoom) item.source).setIsChatroomMember(false);
							this.listener.activity.adapters[i].updateRoom((ChatRoom) item.source);
							break;
						}
					}
					break;
				case 3:
					this.listener.activity.adapters[i].removeById(this.groupId);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
