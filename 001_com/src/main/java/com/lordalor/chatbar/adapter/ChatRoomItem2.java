/*
 * Flattens a ChatRoom into the values a list row shows, keeping the room itself for id and founder
 * checks. A null room leaves every field at its default. bindRoom copies the values again when the
 * room changes and resets friendCount to 0.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.util.ImageUtils;

/**
 * ChatRoom的包装
 */
public final class ChatRoomItem2 {

	public String picUrl;
	public String name;
	public String description;
	public int memberCount;
	public int friendCount;
	public String type;
	public boolean joined;
	public ChatRoom room;

	public ChatRoomItem2(ChatRoom room) {
		this.room = room;
		if (this.room != null) {
			bindRoom(this.room);
		}
	}

	public void bindRoom(ChatRoom room) {
		picUrl = ImageUtils.getSmallThumbnail(room.pic);
		name = room.getCgname();
		description = room.introduction;
		memberCount = room.membernum;
		friendCount = 0;
		type = room.getType();
		joined = room.isChatroomMember();
		this.room = room;
	}

}
