/*
 * Renames the current group: it calls changeGroupName with the activity's groupId and the name
 * given to the constructor. It posts back to the UI thread only on EaseMobException, through
 * RenameGroupFailedRunnable.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Task that renames group's name.
 */
final class RenameGroupRunnable implements Runnable {

    private final String groupName;
    final GroupDetailsActivity activity;

    RenameGroupRunnable(GroupDetailsActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    public final void run() {
        try {
            // When this returns normally, nothing is posted to the UI thread.
            EMGroupManager.getInstance().changeGroupName(activity.groupId, groupName);
        } catch (EaseMobException e) {
            e.printStackTrace();
            activity.runOnUiThread(new RenameGroupFailedRunnable(this));
        }
    }
}
