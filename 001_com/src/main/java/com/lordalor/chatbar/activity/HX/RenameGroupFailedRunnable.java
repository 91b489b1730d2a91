/*
 * Posted to the UI thread by RenameGroupRunnable when changeGroupName throws EaseMobException;
 * dismisses the progress dialog and shows a short failure toast.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

final class RenameGroupFailedRunnable implements Runnable {

    final RenameGroupRunnable task;

    RenameGroupFailedRunnable(RenameGroupRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The progress dialog must exist here.
        task.activity.progressDialog.dismiss();
        // The toast uses the application context, so it is shown with that context instead of the
        // activity's.
        Toast.makeText(task.activity.getApplicationContext(), "改变群名称失败，请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
    }
}
