package com.lordalor.chatbar.reveiver;

import com.lordalor.chatbar.HX.domain.InviteMessage;

import java.util.List;

/**
 * 联系人变化回调接口类
 * 
 */
public interface ContactObserver {
	/**
	 * 增加了联系人
	 * 
	 * @param contactList
	 *            增加的联系人列表
	 */
	void onContactsAdded(List<String> contactList);

	/**
	 * 删除了联系人
	 * 
	 * @param contactList
	 *            删除的联系人列表
	 */
	void onContactsDeleted(List<String> contactList);

	/**
	 * 收到好友邀请
	 * 
	 * @param inviteMessage
	 */
	void onInviteMessage(InviteMessage inviteMessage);
}
