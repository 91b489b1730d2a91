/*
 * Runs on a worker thread to make a fresh public chat group for the activity. If roomId is already
 * set, it looks that group up and, when the group still exists, leaves and deletes it. It then
 * creates a group named roomName. A created group's id goes back into roomId and CreateRoomRequest
 * is posted to the UI thread. A null result only calls resetSubmitting, while a thrown exception
 * calls resetSubmitting and posts CreateRoomFailedRunnable.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

final class ChatRoomCreateThread extends Thread {
    final CreateChatRoomByJerisdictionActivity activity;

    ChatRoomCreateThread(CreateChatRoomByJerisdictionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (activity.roomId != null) {
                EMGroup group = EMGroupManager.getInstance().getGroup(activity.roomId);
                if (group != null && group.getGroupId() != null) {
                    try {
                        // If deletion throws, the error is only printed and roomId keeps the old
                        // id; creation below still runs and replaces it on success.
                        EMGroupManager.getInstance().exitAndDeleteGroup(activity.roomId);
                        activity.roomId = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.roomId = null;
                }
            }
            EMGroup emGroup = EMGroupManager.getInstance().createPublicGroup(activity.roomName, "", null, false, 2000);
            if (emGroup != null) {
                activity.roomId = emGroup.getGroupId();
                activity.runOnUiThread(new CreateRoomRequest(this));
            } else {
                activity.resetSubmitting();
            }
        } catch (Exception e) {
            activity.resetSubmitting();
            activity.runOnUiThread(new CreateRoomFailedRunnable(this));
        }
    }
}
