/*
 * Main-thread handler that installs a loaded ChatRoom in the activity, hides the progress bar and
 * refreshes the screen. It then starts a background thread so the room's group exists locally.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordalor.chatbar.entity.ChatRoom;

final class ChatroomInfoHandler2 extends Handler {
	final ChatroomInformationActivity activity;
	
	ChatroomInfoHandler2(ChatroomInformationActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Only code 29985 is handled; ChatroomListCallback posts it with the first room of its
			// result.
			case 29985:// 获取聊天室信息
					ChatRoom chatroom = (ChatRoom) msg.obj;
					activity.removeChatroomId();
					activity.loadProgressBar.setVisibility(View.GONE);
					activity.chatRoom = chatroom;
					activity.refreshUi();
					// GroupSyncRunnable may call the server, so it runs off the main thread.
					new Thread(new GroupSyncRunnable(this,chatroom)).start();
					return;
			default:
				return;
		}
	}
}
