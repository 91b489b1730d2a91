/*
 * Dissolves the current group: it calls exitAndDeleteGroup for the activity's groupId, then posts
 * DissolveGroupSuccessRunnable or, for any Exception, DissolveGroupFailedRunnable to the UI
 * thread.
 */
package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMGroupManager;

/**
 * Task that dissolves chat room.
 */
final class DissolveGroupRunnable implements Runnable {

    final GroupDetailsActivity activity;

    DissolveGroupRunnable(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            EMGroupManager.getInstance().exitAndDeleteGroup(activity.groupId);
            activity.runOnUiThread(new DissolveGroupSuccessRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new DissolveGroupFailedRunnable(this, e));
        }
    }
}
