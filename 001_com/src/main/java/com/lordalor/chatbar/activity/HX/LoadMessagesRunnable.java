/*
 * Refreshes the chat room's message adapter whenever it runs; it holds only the activity
 * reference.
 */
package com.lordalor.chatbar.activity.HX;

final class LoadMessagesRunnable implements Runnable {

    final CharRoomActivity activity;

    LoadMessagesRunnable(CharRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.messageAdapter.refresh();
    }
}
