/*
 * Opens ChatroomInformationActivity for a chat room whose name, id, group id and picture are
 * carried as attributes on the message.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.ChatroomInformationActivity;
import com.lordalor.chatbar.entity.ChatRoom;

final class ChatRoomClickListener implements View.OnClickListener {
    private final EMMessage message; // 消息对象
    // 所属Adapter对象
    final MessageListAdapter owner;

    ChatRoomClickListener(MessageListAdapter owner, EMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        ChatRoom chatRoom = new ChatRoom();
        // Attributes are read in order. If one throws, the later ones are skipped and keep the
        // values of a new ChatRoom, and the screen still opens.
        try {
            chatRoom.cgname = message.getStringAttribute("cgname_iv");
            chatRoom.cgid = message.getIntAttribute("tagid_iv");
            chatRoom.hxgroupid = message.getStringAttribute("hxid_iv");
            chatRoom.pic = message.getStringAttribute("pic_iv");
        } catch (EaseMobException ex) {
            ex.printStackTrace();
        }
        // build intent to open chatroom detail
        Intent intentToChatroomInfo = new Intent(this.owner.context, ChatroomInformationActivity.class);
        // The room id goes to the screen as a string extra. For example, cgid 12 becomes "12".
        intentToChatroomInfo.putExtra("cgid", chatRoom.cgid + "");
        intentToChatroomInfo.putExtra("startType", 1);
        this.owner.context.startActivity(intentToChatroomInfo);
    }
}
