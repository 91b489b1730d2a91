/*
 * Leaves the current group: exitFromGroup is called with the activity's groupId, then
 * ExitGroupSuccessRunnable or, for any Exception, ExitGroupFailedRunnable is posted to the UI
 * thread.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMGroupManager;

/**
 * Task that exit group.
 */
final class ExitGroupRunnable implements Runnable {

    final GroupDetailsActivity activity;

    ExitGroupRunnable(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            EMGroupManager.getInstance().exitFromGroup(activity.groupId);
            activity.runOnUiThread(new ExitGroupSuccessRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new ExitGroupFailedRunnable(this, e));
        }
    }
}
