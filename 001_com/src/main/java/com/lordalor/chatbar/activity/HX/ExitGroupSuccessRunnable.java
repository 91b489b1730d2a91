package com.lordalor.chatbar.activity.HX;

final class ExitGroupSuccessRunnable implements Runnable {

    final ExitGroupRunnable task;

    ExitGroupSuccessRunnable(ExitGroupRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.progressDialog.dismiss();
        // -1 is Activity.RESULT_OK. The open ChatActivity is closed too and must be non-null.
        task.activity.setResult(-1);
        task.activity.finish();
        ChatActivity.currentInstance.finish();
    }
}
