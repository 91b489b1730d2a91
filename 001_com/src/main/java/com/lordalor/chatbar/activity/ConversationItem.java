/*
 * List entry for a share target, built from a user, a chat room or a group, or from the last
 * message of a chat-library conversation. Each constructor copies an avatar, title and note from
 * its source, clears the selected flag and keeps the source object so the caller can tell what was
 * chosen.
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

/**
 * 联系人聊吧实体
 */
public final class ConversationItem {
	public ConversationItem(UserInfo userInfo) {
		this.avatar = userInfo.getMiddleface();
		this.title = userInfo.getNickname();
		this.note = userInfo.getNote();
		this.selected = false;
		this.source = userInfo;
	}

	public ConversationItem(ChatRoom chatRoom) {
		this.avatar = ImageUtils.getSmallThumbnail(chatRoom.pic);
		this.title = chatRoom.getCgname();
		this.note = chatRoom.introduction;
		this.selected = false;
		this.source = chatRoom;
	}

	public ConversationItem(GroupEnttiy group) {
		this.avatar = group.getPicSmall();
		// Group items set a fallback icon. User and chat room items leave defaultIcon at 0.
		this.defaultIcon = R.drawable.icon_group_face_default;
		this.title = group.getTagname();
		this.note = group.announcement;
		this.selected = false;
		this.source = group;
	}	
	
	/**
	 * Rebuilds the source from attributes stored on the conversation's last message, so a last
	 * message must exist. The attribute getters can throw EaseMobException, which this constructor
	 * passes on to its caller.
	 */
	public ConversationItem(EMConversation conversation) throws EaseMobException {
		EMMessage message = conversation.getLastMessage();
		// The message_group flag, which defaults to false when absent, picks a group. Otherwise
		// the same tagid, cgname, introduction, pic and hxid attributes fill a chat room. A last
		// message of any other chat type leaves every field at its default, with source null.
		if (message.getChatType() == ChatType.GroupChat) {
			//是否是活动群
			if(message.getBooleanAttribute("message_group", false)) {
				GroupEnttiy group = new GroupEnttiy();
				group.tagid = message.getIntAttribute("tagid");
				group.tagname = message.getStringAttribute("cgname");
				group.announcement = message.getStringAttribute("introduction");
				group.pic = message.getStringAttribute("pic");
				group.hxgroupid = message.getStringAttribute("hxid");
				this.avatar = group.getPicSmall();
				this.defaultIcon = R.drawable.icon_group_face_default;
				this.title = group.getTagname();
				this.note = group.announcement;
				this.selected = false;
				this.source = group;
			} else {
				ChatRoom chatRoom = new ChatRoom();
				chatRoom.cgid = message.getIntAttribute("tagid");
				chatRoom.cgname = message.getStringAttribute("cgname");
				chatRoom.introduction = message.getStringAttribute("introduction");
				chatRoom.pic = message.getStringAttribute("pic");
				chatRoom.hxgroupid = message.getStringAttribute("hxid");
				// A face URL saved in preferences under the room id as text (key "12" for cgid 12)
				// takes priority. The message's faceurl attribute is read only when that value is
				// null or empty.
				chatRoom.faceurl = MobileApplication.getInstance().getPrefsHelper().getStringByKey(chatRoom.cgid+"");
				if(chatRoom.faceurl==null||"".equals(chatRoom.faceurl))
					chatRoom.faceurl = message.getStringAttribute("faceurl");
				this.avatar = ImageUtils.getSmallThumbnail(chatRoom.pic);
				this.title = chatRoom.getCgname();
				this.note = chatRoom.introduction;
				this.selected = false;
				this.source = chatRoom;
			}
		} else if (message.getChatType() == ChatType.Chat) {
			// In a one-to-one chat the conversation user name is the peer. It becomes the uid
			// whichever side sent the last message.
			String fromId = conversation.getUserName();
			UserInfo userInfo = new UserInfo();
			if (fromId.equals(message.getTo())) {
				//说明是自己发送的最后一条消息
				userInfo.setBigface(message.getStringAttribute("userimg"));
				userInfo.setNickname(message.getStringAttribute("unickname"));
			} else {
				// Otherwise the peer sent the message, so the img and nickname attributes are
				// used.
				userInfo.setBigface(message.getStringAttribute("img"));
				userInfo.setNickname(message.getStringAttribute("nickname"));
			}
			userInfo.setUid(fromId);
		this.avatar = userInfo.getBigface();
		this.title = userInfo.getNickname();
		// No message attribute sets the note, so it keeps whatever a new UserInfo holds.
		this.note = userInfo.getNote();
		this.selected = false;
		this.source = userInfo;
		}
	}

	String avatar;
	int defaultIcon;
	String title;
	String note;
	boolean selected;
	/**
	 * 可能是UserInfo，也可能是ChatRoom，也可能是GroupEnttiy
	 */
	Object source;
}
