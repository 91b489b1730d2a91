/*
 * Orders rows by type so that "行业交流", "青春校园" and "情感天地" come first, in that order. Same-type pairs
 * and pairs of two other types compare equal, so a stable sort keeps those rows in their prior
 * relative order.
 */
package com.lordalor.chatbar.adapter;

import java.util.Comparator;

final class ChatRoomTypeComparator implements Comparator {

	final ChatRoomListAdapter adapter;

	ChatRoomTypeComparator(ChatRoomListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object o1, Object o2) {
		ChatRoomItem2 type1 = (ChatRoomItem2) o1;
		ChatRoomItem2 type2 = (ChatRoomItem2) o2;

		if (!type1.type.equals(type2.type)) {
			if (type1.type.equals("行业交流")) {
				return -1;
			} else if (type2.type.equals("行业交流")) {
				return 1;
			}
			if (type1.type.equals("青春校园")) {
				return -1;
			} else if (type2.type.equals("青春校园")) {
				return 1;
			}
			if (type1.type.equals("情感天地")) {
				return -1;
			} else if (type2.type.equals("情感天地")) {
				return 1;
			}
		}
		return 0;
	}

}
