/*
 * Caches the child views of one chat-room row; ChatRoomAdapter.getView fills it in and stores it
 * as that row's tag.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ChatRoomViewHolder
{
    final ChatRoomAdapter adapter;
    ImageView faceView;
    ImageView typeIcon;
    View container;
    View divider;
    View bottomDivider;
    TextView typeLabel;
    TextView nameView;
    TextView descView;
    TextView memberNumView;
    TextView moreView;
    
    ChatRoomViewHolder(final ChatRoomAdapter adapter) {
        this.adapter = adapter;
    }
}
