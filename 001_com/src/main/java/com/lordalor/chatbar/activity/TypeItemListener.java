package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.adapter.ChatRoomItem2;
import com.lordalor.chatbar.adapter.ChatRoomItemClickListener;

/** Opens a tapped chat room's details; the result (request code 1) updates the list. */
final class TypeItemListener implements ChatRoomItemClickListener {
	final ChatroomListByTypeActivity activity;

	TypeItemListener(ChatroomListByTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(ChatRoomItem2 item) {
		ChatroomInformationActivity.startChatroomForResult(activity, String.valueOf(item.room.cgid), 1);
	}
}
