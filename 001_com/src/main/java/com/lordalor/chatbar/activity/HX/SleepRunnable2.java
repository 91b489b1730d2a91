/*
 * Sleeps the thread that runs it for 500 ms and prints any exception; its run body reads no
 * activity state.
 */
package com.lordalor.chatbar.activity.HX;

final class SleepRunnable2 implements Runnable {

    final CharRoomActivity activity;

    SleepRunnable2(CharRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
