/*
 * Seeds two placeholder contacts, the new-friends entry and the group-chat entry, with nicknames
 * from string resources. It hands that map to MobileApplication and writes the same users through
 * ContactDao. incrementNewFriendsUnread looks up the new-friends entry in the application's user
 * map.
 */
package com.lordalor.chatbar.util;

import android.content.Context;

import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.ContactDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactUtils {
	public static void addDefaultContacts(Context context) {
		Map<String, User> users = new HashMap<String, User>();

		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = context.getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);
		users.put("item_new_friends", newFriends);
		
		User groups = new User();
		String strGroup = context.getResources().getString(
				R.string.group_chat);
		groups.setUsername("item_groups");
		groups.setNick(strGroup);
		groups.header = "";
		users.put("item_groups", groups);
		
		// 存入内存
		MobileApplication.getInstance().setUsers(users);
		// 存入db
		ContactDao dao = new ContactDao(context);
		// ContactDao takes a list, so the map's values are copied into one.
		List<User> userList=new ArrayList<User>(users.values());
		dao.saveUsers(userList);
	}
	/** 新朋友的未读数加1,如果新朋友不存在 则添加新朋友 */
	public static void incrementNewFriendsUnread(Context context) 
	{
		User newFriends=MobileApplication.getInstance().getUsers().get(
				"item_new_friends");
		// A missing entry causes both defaults to be created, in memory and in the database.
		if(newFriends==null){
			addDefaultContacts(context);
		}
		// Only an entry found in the map before that point has its unread count raised.
		if(newFriends!=null){
			newFriends.unreadMsgCount++;
		}
	}
}
