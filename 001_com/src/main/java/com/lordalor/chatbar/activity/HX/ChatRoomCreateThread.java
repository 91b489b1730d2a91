package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

/**
 * Runs the group calls off the UI thread and posts UI work back through runOnUiThread.
 */
final class ChatRoomCreateThread extends Thread {
    final CreateChatRoomByJerisdictionActivity activity;

    ChatRoomCreateThread(CreateChatRoomByJerisdictionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // A group id left from an earlier attempt is exited and deleted first. If that throws,
            // the old id stays until a successful create replaces it.
            if (activity.pendingText != null) {
                EMGroup group = EMGroupManager.getInstance().getGroup(activity.pendingText);
                if (group != null && group.getGroupId() != null) {
                    try {
                        EMGroupManager.getInstance().exitAndDeleteGroup(activity.pendingText);
                        activity.pendingText = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.pendingText = null;
                }
            }
            EMGroup emGroup = EMGroupManager.getInstance().createPublicGroup(activity.roomName, "", null, false, 2000);
            if (emGroup != null) {
                activity.pendingText = emGroup.getGroupId();
                activity.runOnUiThread(new CreateRoomRequest(this));
            } else {
                CreateChatRoomByJerisdictionActivity.access$600(activity);
            }
        } catch (Exception e) {
            CreateChatRoomByJerisdictionActivity.access$600(activity);
            activity.runOnUiThread(new CreateRoomFailedRunnable(this));
        }
    }
}
