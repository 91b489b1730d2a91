package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.List;

/**
 * Task that loads group's blacklist.
 */
final class LoadBlacklistRunnable implements Runnable {

    final GroupBlacklistActivity activity;

    LoadBlacklistRunnable(GroupBlacklistActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads users by current group's id,
     * and shows corresponding UI state for
     * success or fail.
     */
    @Override
    public final void run() {
        try {
            // Only UI changes are posted through runOnUiThread; this call itself runs on the
            // caller's thread.
            List<String> temp = EMGroupManager.getInstance().getBlockedUsers(activity.groupId);
            // A null list posts neither the success nor the failure task, so the loading view
            // stays.
            if (null != temp) {
                // Sorts the returned list in place, alphabetically.
                Collections.sort(temp);
                activity.adapter = new BlacklistAdapter(activity, activity, temp);
                activity.runOnUiThread(new ShowBlacklistRunnable(this));
            }
        } catch (EaseMobException e) {
            activity.runOnUiThread(new BlacklistLoadFailedRunnable(this));
        }
    }
}
