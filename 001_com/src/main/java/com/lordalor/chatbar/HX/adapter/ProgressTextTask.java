/*
 * Runs on the UI thread to show an image transfer's progress as a percentage in the row's title
 * view. The upload callback posts it only for image messages.
 */
package com.lordalor.chatbar.HX.adapter;

final class ProgressTextTask implements Runnable {
    final ImageUploadCallback3 owner;
    private final int progress;
    private final InviteLayoutHolder holder;

    ProgressTextTask(ImageUploadCallback3 callback, InviteLayoutHolder inviteLayoutHolder, int progress) {
        this.owner = callback;
        this.holder = inviteLayoutHolder;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // A progress of 80 shows "80%".
        this.holder.titleView.setText(String.valueOf(this.progress) + "%");
    }
}
