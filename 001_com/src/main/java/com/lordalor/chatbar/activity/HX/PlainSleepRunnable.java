/*
 * Blocks whichever thread runs it for 500 ms; an interrupt or other exception is only printed.
 */
package com.lordalor.chatbar.activity.HX;

final class PlainSleepRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
