/*
 * Posted to the UI thread by DissolveGroupRunnable when exitAndDeleteGroup throws; it keeps the
 * thrown exception to show its message in a long failure toast.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

final class DissolveGroupFailedRunnable implements Runnable {

    final DissolveGroupRunnable task;
    private final Exception error;

    DissolveGroupFailedRunnable(DissolveGroupRunnable task, Exception error) {
        this.error = error;
        this.task = task;
    }

    @Override
    public final void run() {
        // Assumes the progress dialog was created before the dissolve task started; a null dialog
        // throws here.
        task.activity.progressDialog.dismiss();
        // A null exception message shows as "null".
        Toast.makeText(task.activity.getApplicationContext(), "解散群聊失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
