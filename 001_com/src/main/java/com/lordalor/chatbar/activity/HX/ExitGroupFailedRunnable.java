/*
 * Posted to the UI thread by ExitGroupRunnable when exitFromGroup throws; dismisses the progress
 * dialog and shows the exception message in a long toast.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

final class ExitGroupFailedRunnable implements Runnable {

    final ExitGroupRunnable task;
    private final Exception error;

    ExitGroupFailedRunnable(ExitGroupRunnable task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        task.activity.progressDialog.dismiss();
        // A null exception message shows as "null".
        Toast.makeText(task.activity.getApplicationContext(), "退出群聊失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
