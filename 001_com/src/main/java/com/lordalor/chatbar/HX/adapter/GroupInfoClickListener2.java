/*
 * Opens the group information screen when a shared group card in a message is tapped. It copies
 * the card's attributes into a GroupEnttiy object but passes on only the group id.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupInfoClickListener2 implements OnClickListener {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    GroupInfoClickListener2(final ChatMessageAdapter adapter, EMMessage message) {
        super();
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        GroupEnttiy item = new GroupEnttiy();
        // The first attribute that fails to read stops the rest. Later fields keep their defaults,
        // and the screen still opens.
        try {
            item.tagname = message.getStringAttribute("cgname_iv");
            item.tagid = message.getIntAttribute("tagid_iv");
            item.hxgroupid = message.getStringAttribute("hxid_iv");
            item.pic = message.getStringAttribute("pic_iv");

        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        // tagid is turned into a String here, so the screen always receives a String id.
        GroupInformationActivity.open(adapter.activity, item.tagid + "");

    }
}
