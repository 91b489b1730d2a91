/*
 * Has the same body as NotifyMessagesRunnable: it calls messageAdapter.refreshAll on the given
 * chat activity.
 */
package com.lordalor.chatbar.activity.HX;

final class RefreshMessagesRunnable implements Runnable {
    RefreshMessagesRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.messageAdapter.refreshAll(); // 刷新消息列表
    }
    
    private final ChatActivity activity;
}
