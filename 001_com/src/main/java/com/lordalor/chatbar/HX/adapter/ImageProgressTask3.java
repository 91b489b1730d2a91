/*
 * Runs on the UI thread to show an image send's progress as a percentage in the row's title view.
 */
package com.lordalor.chatbar.HX.adapter;

final class ImageProgressTask3 implements Runnable {
    final ImageSendCallback4 owner;
    private final int progress;
    private final InviteLayoutHolder holder;

    ImageProgressTask3(ImageSendCallback4 callback, InviteLayoutHolder inviteLayoutHolder, int progress) {
        this.owner = callback;
        this.holder = inviteLayoutHolder;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // A progress of 37 becomes "37%". The value is shown as given, without clamping.
        this.holder.titleView.setText(String.valueOf(this.progress) + "%");
    }
}
