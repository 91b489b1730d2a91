/*
 * Describes one share recipient for ShareTargetAdapter: the source entity (a UserInfo, ChatRoom or
 * GroupEnttiy), an avatar URL, a fallback face resource, a title, a subtitle and a checked flag.
 * The conversation constructor rebuilds the source from the last message's attributes, while the
 * other three copy fields from an existing entity. The checked flag starts false.
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.ImageUtils;

public final class ShareTarget {
	
	/**
	 * Adapters test this with instanceof to tell recipient kinds apart.
	 */
	Object source;
	String avatarUrl;
	int faceResId;
	String title;
	String subtitle;
    boolean checked;
	
	/**
	 * Attribute reads without a default can throw EaseMobException, which propagates to the
	 * caller; a chat type other than group or single chat leaves every field at its default,
	 * including a null source.
	 */
	public ShareTarget(EMConversation conversation) throws EaseMobException {
		EMMessage message = conversation.getLastMessage();
		if (message.getChatType() == ChatType.GroupChat) {
			// Group chats flagged message_group become a GroupEnttiy; other group chats become a
			// ChatRoom.
			if (message.getBooleanAttribute("message_group", false)) {
				GroupEnttiy group = new GroupEnttiy();
				group.tagid = message.getIntAttribute("tagid");
				group.tagname = message.getStringAttribute("cgname");
				group.announcement = message.getStringAttribute("introduction");
				group.pic = message.getStringAttribute("pic");
				group.hxgroupid = message.getStringAttribute("hxid");
				avatarUrl = group.getPicSmall();
				faceResId = R.drawable.icon_group_face_default;
				title = group.getTagname();
				subtitle = group.announcement;
				checked = false;
				source = group;
			}
			else {
				ChatRoom room = new ChatRoom();
				room.cgid = message.getIntAttribute("tagid");
				room.cgname = message.getStringAttribute("cgname");
				room.introduction = message.getStringAttribute("introduction");
				room.pic = message.getStringAttribute("pic");
				room.hxgroupid = message.getStringAttribute("hxid");
				// The room's faceurl comes from preferences keyed by its cgid as text, e.g. cgid
				// 42 reads key "42".
				room.faceurl = MobileApplication.getInstance().getPrefsHelper().getStringByKey(new StringBuilder().append(room.cgid).toString());
    			avatarUrl = ImageUtils.getSmallThumbnail(room.pic);
    			title = room.getCgname();
    			subtitle = room.introduction;
    			checked = false;
    			source = room;
			}
		}
		else if (message.getChatType() == ChatType.Chat) {
			String userId = conversation.getUserName();
			UserInfo user = new UserInfo();
			// If the last message was addressed to the peer, the peer's picture and nickname come
			// from the userimg and unickname attributes; otherwise the peer sent it and img and
			// nickname are used.
			if (userId.equals(message.getTo())) {
				user.setBigface(message.getStringAttribute("userimg"));
				user.setNickname(message.getStringAttribute("unickname"));
			}
			else {
				user.setBigface(message.getStringAttribute("img"));
				user.setNickname(message.getStringAttribute("nickname"));
			}
			user.setUid(userId);
    		avatarUrl = user.getBigface();
    		title = user.getNickname();
    		subtitle = user.getNote();
    		checked = false;
    		source = user;
		}
	}
	
	/**
	 * Uses the middle-size face, unlike the conversation path, which uses the big face.
	 */
	public ShareTarget(UserInfo user) {
    	avatarUrl = user.getMiddleface();
    	title = user.getNickname();
		subtitle = user.getNote();
		checked = false;
		source = user;
    }
	
    public ShareTarget(ChatRoom room) {
    	avatarUrl = ImageUtils.getSmallThumbnail(room.pic);
		title = room.getCgname();
		subtitle = room.introduction;
		checked = false;
		source = room;
    }
    
    public ShareTarget(GroupEnttiy group) {
    	avatarUrl = group.getPicSmall();
    	faceResId = R.drawable.icon_group_face_default;
		title = group.getTagname();
		subtitle = group.announcement;
		checked = false;
		source = group;
    }
}
