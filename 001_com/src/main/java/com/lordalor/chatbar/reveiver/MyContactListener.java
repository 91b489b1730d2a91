/*
 * Reacts to friend-list events from the chat SDK. It keeps the application's in-memory contact map
 * and the contact table in step, records invite, agree and refuse events as InviteMessage rows for
 * the current user, and then passes each event to every handler in the static ContactList. Each
 * recording path first reads the current user id and scans that user's stored messages to drop or
 * skip earlier ones. It then saves through saveInviteMsg, which also marks the new-friends entry
 * as unread, and finally notifies the handlers and the system notifier.
 */
package com.lordalor.chatbar.reveiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMNotifier;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.db.ContactDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友管理
 */
public class MyContactListener implements EMContactListener {

	/**
	 * Shared registry read by each callback below; handlers are called synchronously in list
	 * order.
	 */
	static public ArrayList<ContactlistenerHandler> ContactList = new ArrayList<ContactlistenerHandler>();

	private Context context;
	private InviteMessageDao inviteMessgeDao;
	private ContactDao userDao;
	
	public static final String TAG = MyContactListener.class.getSimpleName();
	
	/**
	 * Current user's id, refreshed from stored user info at the start of each recording callback
	 * and again inside saveInviteMsg.
	 */
	private String userid;
	public MyContactListener(Context context) {
		this.context = context;	
		inviteMessgeDao = new InviteMessageDao(context);
		userDao = new ContactDao(context);
	}
	
	@Override
	public void onContactAdded(List<String> usernameList) {
		// 保存增加的联系人
		Map<String, User> localUsers = MobileApplication.getInstance()
				.getContactList();
		Map<String, User> toAddUsers = new HashMap<String, User>();
		for (String username : usernameList) {
			// Builds a fresh User with its index header. Only names not already in the local map
			// are written to the table, but every name, new or not, replaces its entry in the map.
			User user = setUserHead(username);
			if (!localUsers.containsKey(username)) {
				userDao.saveContact(user);
			}
			toAddUsers.put(username, user);
		}
		localUsers.putAll(toAddUsers);
		for (int i = 0; i < ContactList.size(); i++) {
			ContactList.get(i).nContactAdded(usernameList);
		}
	}

	@Override
	public void onContactAgreed(String username) {
		userid=MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		List<InviteMessage> msgs = inviteMessgeDao.loadMessages(userid);
		// If any stored message from this user exists, nothing new is saved. A refused one is
		// deleted first, any other status is kept as it is, and the method returns either way.
		for (InviteMessage inviteMessage : msgs) {
			if (inviteMessage.getFrom().equals(username)) {
				if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.BEREFUSED) {
					inviteMessgeDao.deleteByUsername(username);
				}
				return;
			}

		}
		// 自己封装的javabean
		InviteMessage msg = new InviteMessage();
		msg.setFrom(username);
		msg.setTime(System.currentTimeMillis());
		Log.d(TAG, username + "同意了你的好友请求");
		// The reason field packs the friend's cached nickname and head image URL into one string,
		// joined by a fixed separator.
		String reason = MobileApplication.getInstance().getSpUtil().getFrendByNickName(username)+"-ztkj-" + MobileApplication.getInstance().getSpUtil().getFrendByHeadUrl(username);
		msg.setReason(reason);
		msg.setUserid(userid);
		msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
		saveInviteMsg(msg);
		// 提示有新消息
		for (int i = 0; i < ContactList.size(); i++) {
			ContactList.get(i).notifyMessage(msg);
		}
		EMNotifier.getInstance(context.getApplicationContext())
				.notifyOnNewMsg();

	}

	@Override
	public void onContactDeleted(final List<String> usernameList) {
		// 被删除
		Map<String, User> localUsers = MobileApplication.getInstance()
				.getContactList();
		for (String username : usernameList) {
			// Only names already in the local map are deleted on the server, from the map, from
			// the contact table and from the invite messages; the handlers still receive the full
			// list, unknown names included.
			if (localUsers.containsKey(username)) {
				delContact(username);
				localUsers.remove(username);
				userDao.deleteUser(username);
				inviteMessgeDao.deleteByUsername(username);
			}
		}
		for (int i = 0; i < ContactList.size(); i++) {
			ContactList.get(i).nContactDeleted(usernameList);
		}
	}

	@Override
	public void onContactInvited(String username, String reason) {
		userid = MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		List<InviteMessage> msgs = inviteMessgeDao.loadMessages(userid);
		// Clears earlier friend requests from the same user, matched by a null group id, before
		// the new invitation is saved.
		for (InviteMessage inviteMessage : msgs) {
			if (inviteMessage.getGroupId() == null
					&& inviteMessage.getFrom().equals(username)) {
				inviteMessgeDao.deleteByUsername(username);
			}
		}
		// 自己封装的javabean
		InviteMessage msg = new InviteMessage();
		msg.setFrom(username);
		msg.setTime(System.currentTimeMillis());
		msg.setReason(reason);
		msg.setUserid(userid);
		Log.d(TAG, username + "请求加你为好友,reason: " + reason);
		// 设置相应status
		msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
		saveInviteMsg(msg);
		// 提示有新消息
		EMNotifier.getInstance(context.getApplicationContext())
				.notifyOnNewMsg();
		for (int i = 0; i < ContactList.size(); i++) {
			ContactList.get(i).notifyMessage(msg);
		}
	}

	@Override
	public void onContactRefused(String username) {
		Log.d(username, username + "拒绝了你的好友请求");
		userid = MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		List<InviteMessage> msgs = inviteMessgeDao.loadMessages(userid);
		// 已有该用户的消息时不再处理
		for (InviteMessage inviteMessage : msgs) {
			if (inviteMessage.getFrom().equals(username)) {
				return;
			}

		}
		// 自己封装的javabean
		InviteMessage msg = new InviteMessage();
		msg.setFrom(username);
		msg.setTime(System.currentTimeMillis());
		String reason = MobileApplication.getInstance().getSpUtil().getFrendByNickName(username)+"-ztkj-" + MobileApplication.getInstance().getSpUtil().getFrendByHeadUrl(username);
		msg.setReason(reason);
		msg.setUserid(userid);
		msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
		saveInviteMsg(msg);
		// 提示有新消息
		EMNotifier.getInstance(context.getApplicationContext())
				.notifyOnNewMsg();

		for (int i = 0; i < ContactList.size(); i++) {
			ContactList.get(i).notifyMessage(msg);
		}

	}

	/**
	 * 保存邀请等msg
	 * 
	 * @param msg
	 */
	private void saveInviteMsg(InviteMessage msg) {
		// Saves the message under the current user, then makes sure the new-friends entry exists,
		// creating both default entries when it is missing.
		userid = MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		// 保存msg
		inviteMessgeDao.saveMessage(msg, userid);
		// 未读数为0时加1
		User user = MobileApplication.getInstance().getContactList()
				.get("item_new_friends");
		if(user==null){
			addNewFriendsAndGroup();
			user = MobileApplication.getInstance().getContactList()
					.get("item_new_friends");
		}
		// The unread count works as a flag: 0 becomes 1, while any higher count, such as 3, is
		// left unchanged.
		if (user.getUnreadMsgCount() == 0)
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);

	}

	private void addNewFriendsAndGroup() {
		Map<String, User> userlist = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = context.getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);
		userlist.put("item_new_friends", newFriends);
		User groupUser = new User();
		String strGroup = context.getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);
		// Sets the application contact list to a new map holding only these two entries, and saves
		// both of them to the contact table.
		MobileApplication.getInstance().setContactList(userlist);
		List<User> users = new ArrayList<User>(userlist.values());
		userDao.saveUsers(users);
	}


	// 设置header属性（拼音首字母，非字母为"#"），用于按header分类显示联系人
	User setUserHead(String username) {
		// Expects a non-empty name, since its first character is read.
		User user = new User();
		user.setUsername(username);
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// The new-friends entry gets an empty header, and a leading digit gives "#", so "7abc"
		// maps to "#". Otherwise the first pinyin letter is upper-cased, and anything outside a to
		// z falls back to "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
		return user;
	}

	/**
	 * 删除联系人
	 * 
	 * @param uid
	 */
	private void delContact(String uid) {

		try {
			// A failed server delete is only logged; the local cleanup in onContactDeleted goes
			// ahead regardless.
			EMContactManager.getInstance().deleteContact(uid);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 好友接口
	 */
	public interface ContactlistenerHandler {

		/**
		 * 消息提醒
		 * 
		 * @param msg
		 */
		void notifyMessage(InviteMessage msg);

		/**
		 * 联系人添加
		 * 
		 * @param usernameList
		 */
		void nContactAdded(List<String> usernameList);

		/**
		 * 联系人删除
		 * 
		 * @param usernameList
		 */
		void nContactDeleted(List<String> usernameList);
		
		/**
		 * 拒绝用户请求
		 */
		void nContactRefused();
	}
}
