/*
 * Receives the ChatRoomItem of a row tapped in ChatRoomAdapter.
 */
package com.lordalor.chatbar.adapter;

public interface ItemClickListener
{
    void onItemClick(ChatRoomItem chatRoomItem);
}
