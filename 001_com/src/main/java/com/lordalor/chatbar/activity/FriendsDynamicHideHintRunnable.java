/*
 * Ends the first-load hint. It hides the progress bar container and removes any still-pending
 * refreshTask from the list view, so the hint can't be re-run.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class FriendsDynamicHideHintRunnable implements Runnable {
    final FriendsDynamicLoadListener task;

    FriendsDynamicHideHintRunnable(FriendsDynamicLoadListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.progressBarParent.setVisibility(View.GONE);
        task.activity.listView.removeCallbacks(task.activity.refreshTask);

    }

}
