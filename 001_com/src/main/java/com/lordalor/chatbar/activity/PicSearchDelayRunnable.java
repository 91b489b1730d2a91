/*
 * Runnable that only blocks the thread running it for one second. It never uses the activity it
 * holds, and an interrupt ends the wait early and prints a stack trace.
 */
package com.lordalor.chatbar.activity;

final class PicSearchDelayRunnable implements Runnable {

    final PicSearchActivity activity;

    PicSearchDelayRunnable(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
