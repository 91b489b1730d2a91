/*
 * Handles a tap on an invite message by opening either the group information screen or the
 * chatroom information screen, chosen by ChatAdapter.isGroupMessage. Both paths read ids from the
 * message's custom attributes. An attribute read failure is printed and not rethrown.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.ChatroomInformationActivity;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.entity.ChatRoom;

final class GroupInviteClickListener implements OnClickListener {
    private final EMMessage message;
    final ChatAdapter       adapter;

    GroupInviteClickListener(ChatAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (ChatAdapter.isGroupMessage(message)) {
            try {
                // The int tagid_iv attribute becomes a string id; if reading it throws, the
                // exception is printed and nothing opens.
                GroupInformationActivity.open(adapter.activity, message.getIntAttribute("tagid_iv") + "");
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        } else {
            ChatRoom chatRoom = new ChatRoom();
            try {
                // Fields are read in this order, so a failure on cgname_iv leaves cgid at whatever
                // ChatRoom starts with, and that value is still sent.
                chatRoom.cgname = message.getStringAttribute("cgname_iv");
                chatRoom.cgid = message.getIntAttribute("tagid_iv");
                chatRoom.hxgroupid = message.getStringAttribute("hxid_iv");
                chatRoom.pic = message.getStringAttribute("pic_iv");
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(adapter.context, ChatroomInformationActivity.class);
            intent.putExtra("cgid", chatRoom.cgid + "");
            // Only cgid and startType 1 go into the intent.
            intent.putExtra("startType", 1);
            adapter.context.startActivity(intent);
        }
    }
}
