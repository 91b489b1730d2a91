package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class BlockUserRunnable implements Runnable {

    final GroupDetailsActivity activity;

    BlockUserRunnable(GroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Blocks the user named by longClickUsername in the current group; the outcome is posted to
            // the UI thread.
            EMGroupManager.getInstance().blockUser(activity.groupId, activity.longClickUsername);
            activity.runOnUiThread(new BlockUserSuccessRunnable(this));
        } catch (EaseMobException e) {
            activity.runOnUiThread(new BlockUserFailedRunnable(this));
        }
    }
}
