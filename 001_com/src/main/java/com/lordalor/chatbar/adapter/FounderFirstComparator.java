/*
 * Puts rooms whose isFounder() is true before the others; rooms with equal flags compare equal, so
 * a stable sort keeps their order within each group.
 */
package com.lordalor.chatbar.adapter;

import java.util.Comparator;

final class FounderFirstComparator implements Comparator {

	final ChatRoomListAdapter adapter;

	FounderFirstComparator(ChatRoomListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object o1, Object o2) {
		ChatRoomItem2 c1 = (ChatRoomItem2) o1;
		ChatRoomItem2 c2 = (ChatRoomItem2) o2;
		if (c1.room.isFounder()) {
			return c2.room.isFounder() ? 0 : -1;
		} else {
			return c2.room.isFounder() ? 1 : 0;
		}
	}

}
