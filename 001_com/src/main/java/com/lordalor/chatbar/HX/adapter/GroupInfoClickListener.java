/*
 * Opens the group information screen for a group whose name, id, group id and picture are carried
 * as message attributes.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupInfoClickListener implements View.OnClickListener {
    private final EMMessage message; // 消息对象
    // 所属Adapter对象
    final MessageListAdapter owner;

    GroupInfoClickListener(MessageListAdapter owner, EMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        GroupEnttiy groupEnttiy = new GroupEnttiy();
        // Reading stops at the first attribute that throws. The exception is logged and the screen
        // still opens with whatever tagid the entity holds by then.
        try {
            groupEnttiy.tagname = this.message.getStringAttribute("cgname_iv");
            groupEnttiy.tagid = this.message.getIntAttribute("tagid_iv");
            groupEnttiy.hxgroupid = this.message.getStringAttribute("hxid_iv");
            groupEnttiy.pic = this.message.getStringAttribute("pic_iv");
        } catch (EaseMobException ex) {
            ex.printStackTrace();
        }
        // 打开群信息界面
        GroupInformationActivity.open(this.owner.activity, groupEnttiy.tagid + "");
    }
}
