/*
 * Posted to the UI thread by GroupInfoCallback.onError for a server error response; dismisses
 * CreateGroupsActivity's progress dialog if one exists.
 */
package com.lordalor.chatbar.activity.HX;

/**
 * Task that dismisses progress bar.
 */
final class DismissGroupListFailureRunnable implements Runnable {

    final GroupInfoCallback callback;

    DismissGroupListFailureRunnable(GroupInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (null != callback.activity.progressDialog) {
            callback.activity.progressDialog.dismiss();
        }
    }
}
