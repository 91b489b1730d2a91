/*
 * Runnable that reloads every message in the chat activity's adapter when run.
 */
package com.lordalor.chatbar.activity.HX;

final class NotifyMessagesRunnable implements Runnable {
    NotifyMessagesRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.messageAdapter.refreshAll(); // 刷新消息列表
    }
    
    private final ChatActivity activity;
}
