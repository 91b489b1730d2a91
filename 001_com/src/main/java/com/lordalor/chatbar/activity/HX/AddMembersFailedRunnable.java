package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

/**
 * Task that shows add members fail state.
 */
final class AddMembersFailedRunnable implements Runnable {

    private final Exception error;
    final AddMembersRunnable task;

    AddMembersFailedRunnable(AddMembersRunnable task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        task.activity.progressDialog.dismiss();
        // A null exception message shows as "null".
        Toast.makeText(task.activity.getApplicationContext(), "添加群成员失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
