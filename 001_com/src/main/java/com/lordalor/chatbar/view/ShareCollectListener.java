/*
 * Sends one collect as a service message to the share target set on the page, then returns
 * RESULT_OK and closes the activity.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.bean.CollectBean;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;

final class ShareCollectListener implements OnClickListener {
    private final CollectBean bean;

    final CollectListPage parent;

    ShareCollectListener(CollectListPage parent, CollectBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ServiceForUserinfoBean info = CollectListPage.toServiceUserInfo(bean);
        // Targets are tried in the order user, group, chat room, and only the first non-null one
        // is used; with none set nothing is sent, but the activity still finishes with RESULT_OK.
        if (parent.shareToUser != null) {
            ChatMessageSender.sendServiceCmd(parent.shareToUser, parent.shareToUser.getUid(), info);
        } else if (parent.shareToGroup != null) {
            // Group and room sends also pass the current user and the target's hxgroupid.
            ChatMessageSender.sendGroupServiceCmd(parent.shareToGroup, parent.currentUser, parent.shareToGroup.hxgroupid,
                    info);
        } else if (parent.shareToChatRoom != null) {
            ChatMessageSender.sendRoomServiceCmd(parent.shareToChatRoom, parent.currentUser,
                    parent.shareToChatRoom.hxgroupid, info);
        }
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }
}
