/*
 * Opens the group information screen for a group described by a message's attributes. It reads the
 * same attribute keys as the chat room listener into a GroupEnttiy and passes the tag id as text.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupInfoClickListener3 implements View.OnClickListener {
    final MessageAdapter adapter;
    private final EMMessage message;

    GroupInfoClickListener3(MessageAdapter messageAdapter, EMMessage message) {
        this.adapter = messageAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        GroupEnttiy groupEnttiy = new GroupEnttiy();
        // A failed read leaves the later fields unset, but the screen still opens with whatever
        // tagid holds.
        try {
            groupEnttiy.tagname = this.message.getStringAttribute("cgname_iv");
            groupEnttiy.tagid = this.message.getIntAttribute("tagid_iv");
            groupEnttiy.hxgroupid = this.message.getStringAttribute("hxid_iv");
            groupEnttiy.pic = this.message.getStringAttribute("pic_iv");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        // Only tagid reaches the screen, converted with String.valueOf; a tagid of 42, for
        // example, becomes "42".
        GroupInformationActivity.open(this.adapter.activity, new StringBuilder(String.valueOf(groupEnttiy.tagid)).toString());
    }
}
