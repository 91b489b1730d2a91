/*
 * Posted to the UI thread after exitFromGroup succeeds; dismisses the dialog, finishes the details
 * screen with RESULT_OK, then finishes the open ChatActivity.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Activity;

final class ExitGroupSuccessRunnable implements Runnable {

    final ExitGroupRunnable task;

    ExitGroupSuccessRunnable(ExitGroupRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.progressDialog.dismiss();
        // The open ChatActivity is closed too and must be non-null.
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
        ChatActivity.currentInstance.finish();
    }
}
