/*
 * Easemob contact listener that mirrors friend events into the local contact and invite-message
 * stores, then passes them on to each registered ContactObserver. Additions compute each contact's
 * header and write unknown users to the database; deletions drop known users from the in-memory
 * map, the contacts table and the invites. Invitations, acceptances and refusals become
 * InviteMessage rows owned by the current uid, each checked against stored messages from the same
 * sender. All three go through saveInviteMessage, which also flags the "item_new_friends" entry as
 * unread. currentUid is re-read from preferences inside each handler that uses it.
 */
package com.lordalor.chatbar.reveiver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMNotifier;
import com.easemob.util.DateUtils;
import com.easemob.util.HanziToPinyin;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.InviteMessage.InviteMesageStatus;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.ContactDao;
import com.lordalor.chatbar.db.InviteMessageDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人变化listener
 * 
 */
public class ContactListener implements EMContactListener {

	public static final String TAG = ContactListener.class.getSimpleName();
	/**
	 * Static, so every instance calls the same observers, in list order, on the thread that
	 * delivered the event.
	 */
	public static ArrayList<ContactObserver> listeners = new ArrayList<ContactObserver>();
	private Context context;
	private InviteMessageDao inviteDao;
	private String currentUid;
	private ContactDao contactDao;


	public ContactListener(Context context) {
		this.context=context;
		inviteDao=new InviteMessageDao(context);
		contactDao = new ContactDao(context);
		
	}

	/**
	 * 保存好友请求
	 * 
	 * @param msg
	 */
	private void saveInviteMessage(InviteMessage msg) {
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		inviteDao.saveMessage(msg);
		//保存增加的新的方式为未读
		User user = MobileApplication.loadUserMap().get("item_new_friends");
		// If "item_new_friends" is missing, a new map holding only it and "item_groups" goes to
		// setUsers and both users are saved through contactDao, with no unread count set.
		// Otherwise an unread count of 0 is raised to 1 and a higher count is left alone, so
		// repeated messages keep it at 1.
		if(user==null){
			User newFriends = new User();
			String s= context.getResources().getString(R.string.Application_and_notify);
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
		}else if(user.unreadMsgCount==0){
			user.unreadMsgCount++;
		}
		
	}
	

	@Override
	public void onContactAdded(List<String> usernameList) {
		// 保存增加的联系人
		Map<String, User> mUsers = MobileApplication.loadUserMap();
		Map<String, User> localUsers = new HashMap<String, User>();
		User user;
		for (String username : usernameList) {
			user = new User();
			user.setUsername(username);
			String headerName=null;
			if (!TextUtils.isEmpty(user.getNick()))
				headerName = user.getNick();
			else
				headerName=user.getUsername();
			// Header rule: "item_new_friends" gets "", and a name starting with a digit, such as
			// "9lives", gets "#". Anything else takes the uppercased first letter of the pinyin of
			// its first character, falling back to "#" when that letter is outside a–z. The nick
			// is used when non-empty, otherwise the username; an empty name throws at charAt(0).
			if (username.equals("item_new_friends")) {
				user.header="";
			}else if (  Character.isDigit(headerName.charAt(0))) {
				user.header="#";
			} else {
				user.header=(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
				char header=user.header.toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					user.header="#";
				}
			}
			// Only usernames absent from the user map are written to the database; known ones are
			// still overwritten in memory by the new User at putAll.
			if (!mUsers.containsKey(username)) {
				SQLiteDatabase db = contactDao.helper.getWritableDatabase();
			    ContentValues values = new ContentValues();
			    values.put("username", user.getUsername());
			    if(user.getNick()!=null) values.put("nick", user.getNick());
			    if (db.isOpen()) {
			        db.replace("uers", null, values);
			    }
			}
			localUsers.put(username, user);
		}
		mUsers.putAll(localUsers);
		// Observers receive the whole incoming list, including names that were already known.
		for(int i=0;i<listeners.size();i++){
			listeners.get(i).onContactsAdded(usernameList);
		}
	}

	/**
	 * 处理好友请求被同意
	 */
	@Override
	public void onContactAgreed(String username) {
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		List<InviteMessage> msgs = inviteDao.loadMessages(currentUid);
		// Only the first stored message from this user is examined. If one exists, nothing new is
		// saved, and a BEREFUSED one first has that user's rows removed through deleteByUsername.
		for(InviteMessage iMessage : msgs){
			if(iMessage.from.equals(username)){
			    if(iMessage.status==InviteMesageStatus.BEREFUSED){
			    	inviteDao.deleteByUsername(username);
			    }
				return;
			}
		}
		InviteMessage msg=new InviteMessage();
		msg.from=username;
		msg.time=System.currentTimeMillis();
		Log.d(TAG, username + "同意了你的好友请求");
		// The reason is built as "<friend name>-ztkj-<friend head>" from preferences, the same
		// layout that onContactRefused uses.
		String info = MobileApplication.getInstance().getPrefsHelper().getFriendName(username) + "-ztkj-"+ MobileApplication.getInstance().getPrefsHelper().getFriendHead(username);//个人信息 
		msg.reason=info;
		msg.ownerUid=currentUid;
		msg.status=InviteMesageStatus.BEAGREED;
		saveInviteMessage(msg);
		//提醒新消息
		for(int i=0;i<listeners.size();i++){
			listeners.get(i).onInviteMessage(msg);
		}
		EMNotifier.getInstance(context.getApplicationContext()).notifyOnNewMsg();
	}

	/**
	 * 处理被删除好友
	 */
	@Override
	public void onContactDeleted(final List<String> usernameList) {
		// 被删除
		Map<String, User> mUsers = MobileApplication.loadUserMap();
		for (String username : usernameList) {
			// Unknown usernames are skipped for storage, but observers still get the full list.
			if(mUsers.containsKey(username)){
				mUsers.remove(username);
				contactDao.deleteUser(username);
				inviteDao.deleteByUsername(username);
			}
		}
		for(int i=0;i<listeners.size();i++){
			listeners.get(i).onContactsDeleted(usernameList);
		}

	}

	/**
	 * 处理好友请求
	 */
	@Override
	public void onContactInvited(String username, String reason) {
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		List<InviteMessage> msgs = inviteDao.loadMessages(currentUid);
		for(InviteMessage iMessage : msgs){
			// The duplicate check ignores group messages, so a stored group invite from the same
			// user does not block a friend request.
			if(iMessage.groupId==null && iMessage.from.equals(username)){
				return;
			}
		}
		// 接收到好友邀请
		InviteMessage msg = new InviteMessage();
		msg.from= username;
		try{
			// The reason is split on "-ztkj-" and the third part is taken as the time, so
			// "Tom-ztkj-h-ztkj-12345" gives 12345. A null reason, fewer than three parts or a
			// non-numeric part ends in the catch, which uses the current time.
			String[] arrayReason = reason.split("-ztkj-");
			msg.time=Long.parseLong(arrayReason[2]);// 时间
			System.out.println(DateUtils.getTimestampString(new Date(Long.parseLong(arrayReason[2]))));
		}catch(Exception e){
			msg.time=System.currentTimeMillis();// 时间
		}
		msg.reason=reason;
		msg.ownerUid=currentUid;
		Log.d(TAG, username + "请求加你为好友,reason: " + reason);
		msg.status=InviteMesageStatus.BEINVITEED;
		saveInviteMessage(msg);
		EMNotifier.getInstance(context.getApplicationContext()).notifyOnNewMsg();
		for(int i=0;i<listeners.size();i++){
			listeners.get(i).onInviteMessage(msg);
		}
		
	}

	/**
	 * 处理好友拒绝
	 */
	@Override
	public void onContactRefused(String username) {
		// 好友请求被拒绝
		Log.d(username, username + "拒绝了你的好友请求");
		currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		List<InviteMessage> msgs = inviteDao.loadMessages(currentUid);
		// Any stored message from this user, group or not, suppresses the refusal record.
		for(InviteMessage iMessage : msgs){
			if(iMessage.from.equals(username)){
			        return;
			}
		}
		InviteMessage msg=new InviteMessage();
		msg.from=username;
		msg.time=System.currentTimeMillis();
		String info =MobileApplication.getInstance().getPrefsHelper().getFriendName(username) + "-ztkj-"+ MobileApplication.getInstance().getPrefsHelper().getFriendHead(username);//个人信息 
		msg.reason=info;
		msg.ownerUid=currentUid;
		msg.status=InviteMesageStatus.BEREFUSED;
		saveInviteMessage(msg);
		// 提醒新消息
		EMNotifier.getInstance(context.getApplicationContext()).notifyOnNewMsg();
		for(int i=0;i<listeners.size();i++){
			listeners.get(i).onInviteMessage(msg);
		}
	}

}
