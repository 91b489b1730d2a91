/*
 * Reacts to group events for the room shown in ChatroomInformationActivity. Only removal of the
 * user does anything, and only when groupId matches the current room's hxgroupid; the other
 * callbacks are empty.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.reveiver.GroupObserver;

/**
 * 群事件监听器
 * 
 */
final class ChatroomGroupEventListener implements GroupObserver {
    final ChatroomInformationActivity activity;

    ChatroomGroupEventListener(ChatroomInformationActivity activity) {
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
    	//将聊天室成员状态改变
    	if (activity.chatRoom != null && groupId.equals(activity.chatRoom.hxgroupid)) {
			// With startType 2 the room is marked left and the screen closes; with startType 1 it
			// stays open, and joinState 6 lets updateJoinHint redraw the join prompt.
			if(activity.startType == 2){
				activity.chatRoom.status = 3;
				activity.chatRoom.setIsChatroomMember(false);
				activity.finish();
			}else if(activity.startType == 1){
				activity.chatRoom.status = 3;
				activity.chatRoom.setIsChatroomMember(false);
				activity.joinState = 6;
				activity.updateJoinHint();
			}
		}
    }

}
