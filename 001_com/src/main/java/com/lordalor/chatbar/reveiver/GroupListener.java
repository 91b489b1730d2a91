/*
 * Easemob group listener that stores group invitations, refusals, acceptances, join applications
 * and dissolutions as InviteMessage rows owned by the current uid, first deleting earlier rows
 * that match. Registered GroupObserver instances are told about invitations, join requests,
 * dissolutions and removals. Each stored row goes through saveInviteMessage, which also flags the
 * "item_new_friends" entry as unread. currentUid is a field refreshed from preferences inside most
 * handlers, so a handler that reads it before refreshing sees the value left by the previous
 * event.
 */
package com.lordalor.chatbar.reveiver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.InviteMessage.InviteMesageStatus;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.ContactDao;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.util.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListener implements GroupChangeListener {

	public static final String TAG = GroupListener.class.getSimpleName();
	private Context context;
	private InviteMessageDao inviteDao;
	private String currentUid;
	/**
	 * Static, so every instance notifies the same observers.
	 */
	public static ArrayList<GroupObserver> listeners = new ArrayList<GroupObserver>();
	private ContactDao contactDao;

	public GroupListener(Context context) {
		this.context = context;
		inviteDao=new InviteMessageDao(context);
		contactDao = new ContactDao(context);
	}

	/**
	 * 保存邀请等msg
	 * 
	 * @param msg
	 */
	private void saveInviteMessage(InviteMessage msg) {
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		//保存
		inviteDao.saveMessage(msg);
		//保存未读数
		User user = MobileApplication.loadUserMap().get("item_new_friends");
		// Unlike the contact listener, a newly created "item_new_friends" entry is also flagged
		// unread, by reading it back from the user map after setUsers. An existing entry with zero
		// unread goes to 1 and is otherwise left alone.
		if(user==null){
			User newFriends = new User();
			String s= context.getResources().getString(R.string.Application_and_notify_byChatRoom);
			newFriends.setUsername("item_new_friends");
			newFriends.setNick(s);
			
			Map<String, User> mUsers = new HashMap<String, User>();
			mUsers.put("item_new_friends", newFriends);
			
			User groupUser = new User();
			String strGroup = context.getResources().getString(R.string.group_chat);
			groupUser.setUsername("item_groups");
			groupUser.setNick(strGroup);
			groupUser.header="";
			mUsers.put("item_groups", groupUser);
			
			MobileApplication.setUsers(mUsers);
			List<User> users = new ArrayList<User>(mUsers.values());
			contactDao.saveUsers(users);
			User storedNewFriends = MobileApplication.loadUserMap().get("item_new_friends");
			if(storedNewFriends.unreadMsgCount==0){
				storedNewFriends.unreadMsgCount++;
			}
		}else if(user.unreadMsgCount==0){
			user.unreadMsgCount++;
		}
	}
	
	/**
	 * 接收到入群邀请
	 */
	@Override
	public void onInvitationReceived(String groupId, String groupName,
			String inviter, String reason) {
		// Reads the currentUid left by an earlier event, which may be null; TextUtils.equals
		// tolerates that. Invitations whose reason is "EaseMob-Group" are ignored.
		if ( !TextUtils.equals(currentUid, inviter) && !"EaseMob-Group".equals(reason)) {
			Boolean isExists=false;
			List<EMGroup> groupLists=EMGroupManager.getInstance().getAllGroups();
			for(int i=0;i<groupLists.size();i++){
				if(groupLists.get(i).getGroupId().equals(groupId)){
					isExists=true;
					break;
				}
			}
			// Invitations for groups that are not already in the local Easemob group list are
			// dropped without storing anything.
			if(!isExists){
				return;
			}
			currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
			//删除该邀请人已有的群邀请，防止重复
			List<InviteMessage> msgs = inviteDao.loadMessages(currentUid);
			for(InviteMessage iMessage : msgs){
				// Deletion is keyed on the inviter and this group.
				if(iMessage.groupId!=null && iMessage.from.equals(inviter)){
					inviteDao.deleteMessage(inviter, groupId);
				}
			}
			InviteMessage msg = new InviteMessage();
			msg.from=inviter;
			msg.time=System.currentTimeMillis();
			msg.reason=reason;
			msg.groupId=groupId;
			msg.groupName=groupName;
			msg.ownerUid=currentUid;
			msg.status=InviteMesageStatus.BEINVITEED;//群邀请;
			saveInviteMessage(msg);
			// 提醒新消息
			EMNotifier.getInstance(context.getApplicationContext()).notifyOnNewMsg();
			for(int i=0;i<listeners.size();i++){
				listeners.get(i).onGroupInvitation();
			}
		}
	}

	/**
	 * 接收到群聊邀请被拒绝
	 */
	@Override
	public void onInvitationDeclined(String groupId, String invitee, String reason) {
		// 创建者接收到群聊邀请被拒绝
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		// Skips declines by the current user. Earlier BEREFUSED rows from this invitee are deleted
		// for this group before the new row is saved; observers and the system notifier are not
		// told.
		if ( !currentUid.equals(invitee)) {
			List<InviteMessage> msgs = inviteDao.loadMessages(currentUid);
			for(InviteMessage iMessage : msgs){
			    if(iMessage.from.equals(invitee)){
		    	    if(iMessage.status==InviteMesageStatus.BEREFUSED){
				        inviteDao.deleteMessage(invitee, groupId);
		    	    }
			    }
			}
			InviteMessage msg = new InviteMessage();
			msg.from=invitee;
			msg.time=System.currentTimeMillis();
			Log.d(TAG, invitee + "拒绝了你的群组邀请请求");
			msg.reason=reason;
			msg.groupId=groupId;
			msg.ownerUid=currentUid;
			msg.status=InviteMesageStatus.BEREFUSED;//群邀请;
			saveInviteMessage(msg);
		}
	}

	/**
	 * 接收到群聊邀请被同意
	 */
	@Override
	public void onInvitationAccpted(String groupId, String inviter, String reason) {
		// This runs before currentUid is refreshed. An earlier AGREED message from the inviter is
		// deleted before the new one is saved.
		List<InviteMessage> msgs = inviteDao.loadMessages(currentUid);
		for(InviteMessage iMessage : msgs){
			if(iMessage.from.equals(inviter)){
		        if(iMessage.status==InviteMesageStatus.AGREED){
		    	    inviteDao.deleteMessage(inviter, groupId);
		        }
			}
		}
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		// Only acceptances by another user are stored, as AGREED rows without a group name and
		// with no notification.
		if ( !currentUid.equals(inviter)) {
			InviteMessage msg = new InviteMessage();
			msg.from=inviter;
			msg.time=System.currentTimeMillis();
			Log.d(TAG, inviter + "同意了你的群组邀请请求");
			msg.reason=reason;
			msg.groupId=groupId;
			msg.ownerUid=currentUid;
			msg.status=InviteMesageStatus.AGREED;
			saveInviteMessage(msg);
		}
	}

	/**
	 * 用户申请加入群聊被接受
	 */
	@Override
	public void onApplicationAccept(String groupId, String groupName,
			String accepter) {
		for(int i=0;i<listeners.size();i++){
			listeners.get(i);
		}
	}

	/**
	 * 用户申请加入群聊被拒绝
	 */
	@Override
	public void onApplicationDeclined(String groupId, String groupName,
			String decliner, String reason) {
		try {
			// Only a reason of exactly "0" removes the decliner from the group; a failure of that
			// SDK call is printed and otherwise ignored.
			if ("0".equals(reason)) {
				// 将其从群中移除
				EMGroupManager.getInstance().removeUserFromGroup(groupId, decliner);
				for(int i=0;i<listeners.size();i++){
					listeners.get(i);
				}
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接收群聊解散消息
	 */
	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		// 群聊被创建者解散
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		// Rows filed under the group id are removed first. Rows whose groupname column equals
		// groupName are then deleted directly from new_friends_msgs, and any database error is
		// swallowed.
		inviteDao.deleteByUsername(groupId);
		// 删除该群名下的邀请消息
		try {
			SQLiteDatabase db = inviteDao.helper.getWritableDatabase();
			if (db.isOpen()) {
				db.delete("new_friends_msgs", "groupname=?", new String[]{groupName});
			}
		} catch (Exception e) {
		}
		// When the destroyed group matches Const.appKey, the key is reset to "" and no dissolution
		// row or observer call follows. Otherwise a groupName other than "" (null also passes)
		// yields a Dissolution row whose from is the group id, and observers get onGroupDestroyed.
		if(null!=Const.appKey && Const.appKey.equals(groupId)){
			Const.appKey = "";
		}else{
			if(!"".equals(groupName)){
				InviteMessage msg=new InviteMessage();
				msg.time=System.currentTimeMillis();
				msg.groupId=groupId;
				msg.from=groupId;
				msg.ownerUid=currentUid;
				msg.groupName=groupName;
				msg.status=InviteMesageStatus.Dissolution;
				saveInviteMessage(msg);
				for(int i=0;i<listeners.size();i++){
					listeners.get(i).onGroupDestroyed(groupId);
				}
			}
		}
	}
	
	//用户被群主踢出群
	@Override
	public void onUserRemoved(String groupId, String groupName) {
		// Clears rows filed under the group id, then notifies observers; no row records the
		// removal.
		inviteDao.deleteByUsername(groupId);
		for(int i=0;i<listeners.size();i++){
			listeners.get(i).onUserRemoved(groupId);
		}
	}
	/**
	 * 用户申请加入群聊
	 */
	@Override
	public void onApplicationReceived(String groupId, String groupName,
			String applyer, String reason) {
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		
		// Ignores the user's own applications and empty reasons; a null reason throws here. Each
		// stored row from the applicant, or with a null from, triggers deleting the applicant's
		// row for this group, so the new BEAPPLYED row replaces it. The system notifier is not
		// called.
		if ( !currentUid.equals(applyer) && !reason.equals("")){
			List<InviteMessage> msgs = inviteDao.loadMessages(currentUid);
			for(InviteMessage iMessage : msgs){
				if(iMessage.from==null ||iMessage.from.equals(applyer) ){
					inviteDao.deleteMessage(applyer, groupId);
				}
			}
			InviteMessage msg = new InviteMessage();
			msg.from=applyer;
			msg.time=System.currentTimeMillis();
			msg.groupId=groupId;
			msg.groupName=groupName;
			msg.reason=reason;
			msg.ownerUid=currentUid;
			msg.status=InviteMesageStatus.BEAPPLYED;
			saveInviteMessage(msg);
			for(int i=0;i<listeners.size();i++){
				listeners.get(i).onJoinRequest();
			}
		} 
	}

}
