/*
 * Opens the right screen for a tapped chat room or group, chosen by the kind of item and by the
 * pager's current page. Pages 0 to 2 open the information screen. Page 3 opens the join or add
 * path for groups and the chat screen itself for chat rooms.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.adapter.ChatRoomItem;
import com.lordalor.chatbar.adapter.ItemClickListener;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class ChatRoomResultListener implements ItemClickListener {
	final ChatroomAndGroupActivity2 activity;

	ChatRoomResultListener(ChatroomAndGroupActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(ChatRoomItem item) {
		if (item.isGroup()) {
			// Only group taps remember the item in pendingItem, so the activity can act on it when
			// the opened screen returns.
			this.activity.pendingItem = item;
			GroupEnttiy group = (GroupEnttiy) item.source;
			switch (this.activity.viewPager.getCurrentItem()) {
			case 0:
				// The numeric tagid is turned into text, so a tagid of 42 is passed as "42". Pages
				// 0, 1 and 2 share the same call.
				GroupInformationActivity.openForRefresh(this.activity, new StringBuilder(String.valueOf(group.tagid)).toString());
				break;
			case 1:
				GroupInformationActivity.openForRefresh(this.activity, new StringBuilder(String.valueOf(group.tagid)).toString());
				break;
			case 2:
				GroupInformationActivity.openForRefresh(this.activity, new StringBuilder(String.valueOf(group.tagid)).toString());
				break;
			case 3:
				GroupInformationActivity.openFromAdd(this.activity, new StringBuilder(String.valueOf(group.tagid)).toString());
				break;
			default:
				break;
			}
		} else if (item.isChatRoom()) {
			ChatRoom chatRoom = (ChatRoom) item.source;
			switch (this.activity.viewPager.getCurrentItem()) {
			case 0:
			case 1:
			case 2:
				// Chat rooms on pages 0 to 2 start for a result with request code 3, and page 3
				// uses code 2. Pages outside 0 to 3 do nothing.
				ChatroomInformationActivity.startChatroomForResult(this.activity, new StringBuilder(String.valueOf(chatRoom.cgid)).toString(), 3);
				break;
			case 3:
				CharRoomActivity.start2(this.activity, chatRoom, 2);
				break;
			default:
				break;
			}
		}
	}
}
