/*
 * Opens the chat room information screen for a room described by attributes of a message. It reads
 * the room fields from the message into a ChatRoom, then starts the activity with the room id as
 * text and startType 1.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.ChatroomInformationActivity;
import com.lordalor.chatbar.entity.ChatRoom;

final class ChatRoomClickListener2 implements View.OnClickListener {
    final MessageAdapter adapter;
    private final EMMessage message;

    ChatRoomClickListener2(MessageAdapter messageAdapter, EMMessage message) {
        this.adapter = messageAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        ChatRoom chatRoom = new ChatRoom();
        // If an attribute read throws, the fields after it keep whatever a new ChatRoom holds, and
        // the screen still opens with the current cgid.
        try {
            chatRoom.cgname = this.message.getStringAttribute("cgname_iv");
            chatRoom.cgid = this.message.getIntAttribute("tagid_iv");
            chatRoom.hxgroupid = this.message.getStringAttribute("hxid_iv");
            chatRoom.pic = this.message.getStringAttribute("pic_iv");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this.adapter.context, ChatroomInformationActivity.class);
        // Only cgid and startType leave this method. The name, group id and picture read above go
        // no further than the local object.
        intent.putExtra("cgid", new StringBuilder(String.valueOf(chatRoom.cgid)).toString());
        intent.putExtra("startType", 1);
        this.adapter.context.startActivity(intent);
    }
}
