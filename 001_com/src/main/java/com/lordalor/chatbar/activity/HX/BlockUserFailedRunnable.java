/*
 * Posted to the UI thread by BlockUserRunnable when blockUser throws EaseMobException; it
 * dismisses the progress dialog and shows a short failure toast.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

final class BlockUserFailedRunnable implements Runnable {

    final BlockUserRunnable task;

    BlockUserFailedRunnable(BlockUserRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The progress dialog must exist here.
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), "移入黑名单失败,请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
    }
}
