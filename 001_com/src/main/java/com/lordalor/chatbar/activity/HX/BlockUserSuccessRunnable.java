/*
 * Posted to the UI thread by BlockUserRunnable after blockUser returns normally; it redraws the
 * member grid, dismisses the progress dialog and shows a success toast.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

final class BlockUserSuccessRunnable implements Runnable {

    final BlockUserRunnable task;

    BlockUserSuccessRunnable(BlockUserRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The grid is redrawn from the adapter's current data; nothing here removes the blocked
        // user from it.
        task.activity.membersAdapter.notifyDataSetChanged();
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), "移入黑名单成功", Toast.LENGTH_SHORT).show();
    }
}
