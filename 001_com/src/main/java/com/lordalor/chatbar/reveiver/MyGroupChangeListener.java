/*
 * Reacts to group events from the chat SDK by recording them as InviteMessage rows for the current
 * user and forwarding them to every handler in the static GroupChangeHandlerList. Invitation and
 * application callbacks first scan the user's stored messages to drop earlier entries from the
 * same person. They then save a new message through saveInviteMsg, which also marks the
 * new-friends entry as unread. Removal and dissolution clear rows keyed by the group id. Declined
 * applications with reason "0" are forwarded through the accept callback, so handlers tell success
 * from failure by the reason argument.
 */
package com.lordalor.chatbar.reveiver;

import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.db.ContactDao;
import com.lordalor.chatbar.util.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群管理
 */
public class MyGroupChangeListener implements GroupChangeListener {

	/**
	 * Shared registry of handlers, each called synchronously in list order.
	 */
	static public ArrayList<GroupChangeHandler> GroupChangeHandlerList = new ArrayList<GroupChangeHandler>();
	public static final String TAG = MyGroupChangeListener.class.getSimpleName();
	private Context context;
	private InviteMessageDao inviteMessgeDao;
	private ContactDao userDao;
	private String userid;
	public MyGroupChangeListener(Context context) {
		this.context = context;
		inviteMessgeDao = new InviteMessageDao(context);
		userDao = new ContactDao(context);
	}

	// 接收到邀请后触发
	@Override
	public void onInvitationReceived(String groupId, String groupName,
			String inviter, String reason) {

		// Only invitations for a group already known to the group manager are recorded and
		// forwarded; any other invitation is ignored here.
		boolean hasGroup = false;
		for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
			if (group.getGroupId().equals(groupId)) {
				hasGroup = true;
				break;
			}
		}
		if (hasGroup) {

		userid=MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		// 删除该邀请人之前的群邀请消息
		List<InviteMessage> msgs = inviteMessgeDao.loadMessages(userid);
		for (InviteMessage inviteMessage : msgs) {
			// Only an earlier group invitation from this inviter, one with a non-null group id,
			// triggers the delete.
			if (inviteMessage.getGroupId() != null
					&& inviteMessage.getFrom().equals(inviter)) {
				inviteMessgeDao.deleteByUsername(inviter);
			}
		}
		// 自己封装的javabean
		InviteMessage msg = new InviteMessage();
		msg.setFrom(inviter);
		msg.setTime(System.currentTimeMillis());
		msg.setReason(reason);
		msg.setGroupId(groupId);
		msg.setGroupName(groupName);
		msg.setUserid(userid);
		// 设置相应status
		msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
		saveInviteMsg(msg);
		// 提示有新消息
		EMNotifier.getInstance(context.getApplicationContext())
				.notifyOnNewMsg();

		 for(int i=0;i<GroupChangeHandlerList.size();i++ ){
			 GroupChangeHandlerList.get(i).onInvitationReceived(msg);
		 }
		}
	}

	// 己方发出的邀请消息对方同意进群会触发此方法
	@Override
	public void onInvitationAccpted(String groupId, String inviter, String reason) {
		userid= MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		List<InviteMessage> msgs = inviteMessgeDao.loadMessages(userid);
		// If any stored message from the inviter exists, no new row is saved: one already marked
		// AGREED is deleted, others stay, and the method returns. Handlers are not notified
		// anywhere in this method.
		for (InviteMessage inviteMessage : msgs) {
			if (inviteMessage.getFrom().equals(inviter)) {
				if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
					inviteMessgeDao.deleteByUsername(inviter);
				}
				return;
			}
		}
		userid= MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		// 自己封装的javabean
		InviteMessage msg = new InviteMessage();
		msg.setFrom(inviter);
		msg.setTime(System.currentTimeMillis());
		Log.d(TAG, inviter + "同意了你的群组邀请请求");
		msg.setReason(reason);
		msg.setGroupId(groupId);
		msg.setUserid(userid);
		msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
		saveInviteMsg(msg);

	}

	@Override
	public void onInvitationDeclined(String groupId, String invitee,
			String reason) {
		userid= MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		// 删除该用户之前的拒绝消息
		List<InviteMessage> msgs = inviteMessgeDao.loadMessages(userid);
		// This scan does not return early. Earlier refusals from the invitee are deleted, and a
		// new BEREFUSED row is then always saved.
		for (InviteMessage inviteMessage : msgs) {
			if (inviteMessage.getFrom().equals(invitee)) {
				if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.BEREFUSED) {
					inviteMessgeDao.deleteByUsername(invitee);
				}
			}
		}

		InviteMessage msg = new InviteMessage();
		msg.setFrom(invitee);
		msg.setTime(System.currentTimeMillis());
		Log.d(TAG, invitee + "拒绝了你的群组邀请请求");
		msg.setReason(reason);
		msg.setGroupId(groupId);
		msg.setUserid(userid);
		msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
		saveInviteMsg(msg);

	}

	// 当前用户被管理员移除出群聊
	@Override
	public void onUserRemoved(String groupId, String groupName) {

		// Clears rows whose sender equals the group id, such as the dissolution notices saved
		// below, before the handlers run.
		inviteMessgeDao.deleteByUsername(groupId);
		
		for(int i=0;i<GroupChangeHandlerList.size();i++){
			GroupChangeHandlerList.get(i).onUserRemoved(groupId, groupName);
		}

	}

	// 群组被删除
	@Override
	public void onGroupDestroy(String groupId, String groupName) {

		// 将群信息从db中删除
		userid= MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		// Dissolution rows use the group id as their sender, so this delete also clears an earlier
		// notice for the same group.
		inviteMessgeDao.deleteByUsername(groupId);
		// 当前群被解散时只清空当前群id，否则保存解散消息并通知
		if(Const.CgroupId != null && Const.CgroupId.equals(groupId)){

			// When the destroyed group is the one held in Const.CgroupId, it is only cleared and
			// nothing is saved or forwarded. Otherwise a null groupName still passes the next
			// check, while an empty one skips both saving and notifying.
			Const.CgroupId = "";
		}else if(!"".equals(groupName)){
			InviteMessage msg = new InviteMessage();

			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setFrom(groupId);
			msg.setUserid(userid);
			msg.setGroupName(groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.Dissolution);
			saveInviteMsg(msg);
			
			for(int i=0;i<GroupChangeHandlerList.size();i++){
				GroupChangeHandlerList.get(i).onGroupDestroy(groupId, groupName);
			}
			
		}

	}

	// 通知收到请求加群
	@Override
	public void onApplicationReceived(String groupId, String groupName,
			String applyer, String reason) {
		userid= MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		// 删除该申请人之前的消息
		List<InviteMessage> msgs = inviteMessgeDao.loadMessages(userid);
		for (InviteMessage inviteMessage : msgs) {
			// A row with no sender also triggers a delete by the applicant's name.
			if (inviteMessage.getFrom() != null) {
				if (inviteMessage.getFrom().equals(applyer)) {
					inviteMessgeDao.deleteByUsername(applyer);
				}
			} else {
				inviteMessgeDao.deleteByUsername(applyer);
			}
		}
		// 自己封装的javabean
		InviteMessage msg = new InviteMessage();
		msg.setFrom(applyer);
		msg.setTime(System.currentTimeMillis());
		msg.setGroupId(groupId);
		msg.setGroupName(groupName);
		msg.setReason(reason);
		msg.setUserid(userid);
		msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
		// No system notification is raised for applications; the only signal is the handler calls
		// below.
		saveInviteMsg(msg);
		
		for(int i=0;i<GroupChangeHandlerList.size();i++ ){
			GroupChangeHandlerList.get(i).onApplicationReceived(msg);
		}
	}

	// 通知同意加群后自己加群
	@Override
	public void onApplicationAccept(String groupId, String groupName,
			String accepter) {
		// 加群成功
		for(int i=0;i<GroupChangeHandlerList.size();i++ ){
			// Success is signalled by a null reason; onApplicationDeclined reuses this callback
			// with reason "0".
			GroupChangeHandlerList.get(i).onApplicationAccept(groupId, groupName, accepter, null);
		}
	}

	// 通知拒绝加群
	@Override
	public void onApplicationDeclined(String groupId, String groupName,
			String decliner, String reason) {
		// Only the reason "0" is acted on: the decliner is removed from the group, then handlers
		// get the accept callback with reason "0". If the removal throws, no handler is called,
		// and any other reason is ignored.
		if("0".equals(reason)){
		try {
			// 加群失败
			EMGroupManager.getInstance().removeUserFromGroup(groupId, decliner);
			for(int i=0;i<GroupChangeHandlerList.size();i++ ){
				GroupChangeHandlerList.get(i).onApplicationAccept(groupId, groupName, decliner, reason);
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		}
	}

	
	/**
	 * 保存群邀请等msg
	 * 
	 * @param msg
	 */
	private void saveInviteMsg(InviteMessage msg) {
		// Saves the message, creates the default entries if the new-friends entry is missing, then
		// raises its unread count from 0 to 1 and leaves any higher count alone.
		userid= MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		// 保存msg
		inviteMessgeDao.saveMessage(msg, userid);
		// 未读数为0时加1
		User user = MobileApplication.getInstance().getContactList()
				.get("item_new_friends");
		if (user == null) {
			addNewFriendsAndGroup();
			User users = MobileApplication.getInstance().getContactList()
					.get("item_new_friends");
			if (users.getUnreadMsgCount() == 0)
				users.setUnreadMsgCount(users.getUnreadMsgCount() + 1);
		} else {
			if (user.getUnreadMsgCount() == 0)
				user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
		}
	}

	/**
	 * Replaces the application contact list with a map holding only the new-friends and group
	 * entries, labelled here with the chat-room notification string, and saves both to the contact
	 * table.
	 */
	private void addNewFriendsAndGroup() {
		Map<String, User> userlist = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = context.getResources().getString(
				R.string.Application_and_notify_byChatRoom);
		newFriends.setNick(strChat);
		userlist.put("item_new_friends", newFriends);
		User groupUser = new User();
		String strGroup = context.getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);
		MobileApplication.getInstance().setContactList(userlist);
		List<User> users = new ArrayList<User>(userlist.values());
		userDao.saveUsers(users);
	}

	/**
	 * Accepted and declined applications both arrive through onApplicationAccept, told apart by a
	 * null or "0" reason.
	 */
	public interface GroupChangeHandler {

		void onInvitationReceived(InviteMessage msg);

		void onApplicationReceived(InviteMessage msg);

		void onApplicationAccept(String groupId, String groupName,
				String accepter, String reason);

		void onUserRemoved(String groupId, String groupName);

		void onGroupDestroy(String groupId, String groupName);
	}

}
