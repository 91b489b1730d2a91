package com.lordalor.chatbar.reveiver;

/**
 * 群组变化回调接口类
 */
public interface GroupObserver {
	/**
	 * 删除群聊
	 */
	void onGroupDestroyed(String roompId);
	/**
	 * 被踢出群聊
	 */
	void onUserRemoved(String groupId);

	/**
	 * 收到加入群聊邀请
	 */
	void onGroupInvitation();

	/**
	 * 收到加入群聊请求
	 */
	void onJoinRequest();
}
