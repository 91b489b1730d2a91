package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.util.Const;

/**
 * Task that dissolves a chat room.
 */
final class DeleteGroupThread extends Thread {

    final CreateChatRoomByJerisdictionActivity activity;

    DeleteGroupThread(CreateChatRoomByJerisdictionActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Dissolves group if chat room still exists.
     */
    @Override
    public final void run() {
        // With no pending group id nothing is deleted, but resetSubmitting still runs below.
        if (null != activity.roomId) {
            EMGroup group = EMGroupManager.getInstance().getGroup(activity.roomId);
            // group no longer exists
            if (null == group || null == group.getGroupId()) {
                activity.roomId = null;
            } else {
                try {
                    EMGroupManager.getInstance().exitAndDeleteGroup(activity.roomId);
                    // Reached only when exitAndDeleteGroup returned normally; on an exception
                    // roomId keeps the id.
                    Const.appKey = activity.roomId;
                    // Cleanup group id
                    activity.roomId = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs on every path, including a missing group or a failed delete.
        activity.resetSubmitting();
    }
}
