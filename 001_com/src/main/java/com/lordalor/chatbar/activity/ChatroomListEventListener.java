/*
 * Listens for group events on the chat room list screen; only user removal does anything, posting
 * a ChatroomListRefreshRunnable through runOnUiThread so the adapters change on the UI thread.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.reveiver.GroupObserver;

/**
 * 群事件监听器
 */
final class ChatroomListEventListener implements GroupObserver {
    final ChatroomListActivity activity;

    ChatroomListEventListener(ChatroomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupDestroyed(final String groupId) {
    }

    @Override
    public void onGroupInvitation() {
    }

    @Override
    public void onJoinRequest() {

    }

    @Override
    public void onUserRemoved(String groupId) {
        activity.runOnUiThread(new ChatroomListRefreshRunnable(this, groupId)); //更新adapter列表
    }
}
