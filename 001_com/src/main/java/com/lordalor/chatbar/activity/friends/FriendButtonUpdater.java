/*
 * Sets the friend button label and the stranger flag from chatSet.isfriend, then ends the loading
 * state.
 */
package com.lordalor.chatbar.activity.friends;

final class FriendButtonUpdater implements Runnable {
	
	final ChatSetHandler handler;
	FriendButtonUpdater(ChatSetHandler handler) {
	    this.handler = handler;
	}

    @Override
    public final void run() {
        // 2 shows the delete-friend label and 1 the add-friend label. Any other value keeps the
        // current label but still clears loading.
        if (handler.activity.chatSet.isfriend == 2) {
            handler.activity.addFriendView.setText("删除好友");
            handler.activity.isStranger = false;
        } else if (handler.activity.chatSet.isfriend == 1) {
            handler.activity.addFriendView.setText("添加好友");
            handler.activity.isStranger = true;
        }
        handler.activity.loading = false;
    }

}
