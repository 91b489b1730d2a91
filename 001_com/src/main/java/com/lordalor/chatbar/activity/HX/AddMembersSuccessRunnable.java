/*
 * Posted to the UI thread by AddMembersRunnable after the server call returns normally; it redraws
 * the member grid and dismisses the progress dialog.
 */
package com.lordalor.chatbar.activity.HX;

final class AddMembersSuccessRunnable implements Runnable {

    final AddMembersRunnable task;

    AddMembersSuccessRunnable(AddMembersRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.membersAdapter.notifyDataSetChanged();
        task.activity.progressDialog.dismiss();
    }
}
