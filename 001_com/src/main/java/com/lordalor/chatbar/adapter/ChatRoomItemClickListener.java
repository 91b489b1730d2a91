/*
 * Callback that ChatRoomListAdapter calls with the wrapped room of a tapped row.
 */
package com.lordalor.chatbar.adapter;

public interface ChatRoomItemClickListener {

	/**
	 * 列表中的条目被点击
	 */
	void onItemClicked(ChatRoomItem2 item);

}
