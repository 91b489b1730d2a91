package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.adapter.ChatRoomItem2;
import com.lordalor.chatbar.adapter.ChatRoomItemClickListener;

/** Opens the details of a tapped chat room; the result (request code 0) updates the list. */
final class ChatroomItemListener implements ChatRoomItemClickListener {
	final ChatroomListActivity activity;

	ChatroomItemListener(ChatroomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(ChatRoomItem2 item) {
		ChatroomInformationActivity.startChatroomForResult(activity, String.valueOf(item.room.cgid), 0);
	}
}
