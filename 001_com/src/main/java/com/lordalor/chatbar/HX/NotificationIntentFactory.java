/*
 * Builds notification content for EaseMobManager. createIntent picks the screen a tapped
 * notification opens. Command messages go to a dynamic detail screen. Group messages go to a group
 * chat or chat room when enough data is known, and otherwise to the app's launch intent.
 * One-to-one messages open a chat with the sender. getTickerText turns a message into "nickname:
 * text". Both read attributes from the message, and a missing attribute can make either method
 * return null.
 */
package com.lordalor.chatbar.HX;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.model.NotificationMessageProvider;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.util.MessageUtils;

import java.util.List;

final class NotificationIntentFactory implements NotificationMessageProvider {

	/// outer reference ///
	final EaseMobManager owner;
	
	NotificationIntentFactory(EaseMobManager owner) {
		this.owner = owner;
	}

	@Override
	public final Intent createIntent(EMMessage message) {
		Intent go = null;

		// Command messages carry a "dydoid" attribute naming the item whose detail screen opens.
		if (message.getType() == Type.CMD) {
			//跳转意图到动态详情界面
			go = new Intent();
			try {
				String keyid = message.getStringAttribute("dydoid");
				go.putExtra("keyId", keyid);
				go.putExtra("current_tab", 1);
				go.setClass(owner.context, FriendsDynamicDetailActivityNew.class);
			} catch (EaseMobException e) {
				e.printStackTrace();
				// Without "dydoid" the intent targets MainFragment instead, with no keyId extra.
				go.setClass(owner.context, MainFragment.class);
			}

		}else {
			
			String uid = "";
			if (message.getChatType() == ChatType.GroupChat) {

				boolean groupmsg = false;
				try {
					// A missing "message_group" attribute leaves the value false, so the message
					// is treated as a chat room.
					groupmsg = message.getBooleanAttribute("message_group");
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				if(groupmsg){
					go = new Intent(owner.context, ChatGroupActivity.class);
					GroupEnttiy fe = new GroupEnttiy();
					try {
						// The first missing attribute ends the block silently, leaving later
						// fields at their defaults.
						fe.tagid = message.getIntAttribute("tagid");
						fe.tagname = message.getStringAttribute("cgname");
						fe.announcement = message.getStringAttribute("introduction");
						fe.pic = message.getStringAttribute("pic");
						fe.grade = message.getStringAttribute("grade");
						uid = message.getStringAttribute("hxid");
					} catch (EaseMobException e) {
					}

					// With a blank grade or chat background, the group saved locally for the
					// current user and tagid is used instead of the message's fields.
					if(fe.grade==null || "".equals(fe.grade) || fe.chatbg==null || "".equals(fe.chatbg)){

						GroupDao dao = new GroupDao(owner.context);
						String chatuid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
						List<GroupEnttiy> lst = dao.loadGroups(chatuid, String.valueOf(fe.tagid));
						GroupEnttiy entity = lst.size()>0?lst.get(0):null;
						if(entity==null){
							// No saved group means there is no data to open the chat with, so the
							// notification just launches the app.
							go = owner.context.getPackageManager().getLaunchIntentForPackage(owner.context.getApplicationInfo().packageName);
						}else{
							go.putExtra("chatType", 2);
							go.putExtra("groupId", uid);
							go.putExtra("ischatview", true);
							go.putExtra("groupEnttiy", entity);
						}
					}else{
						fe.hxgroupid = uid;
						go.putExtra("chatType", 2);
						go.putExtra("groupId", uid);
						go.putExtra("ischatview", true);
						go.putExtra("groupEnttiy", fe);
					}
				}else{
					go = new Intent(owner.context, CharRoomActivity.class);
					ChatRoom room = new ChatRoom();
					try {
						room.cgid = message.getIntAttribute("tagid");
						room.cgname = message.getStringAttribute("cgname");
						room.introduction = message.getStringAttribute("introduction");
						room.pic = message.getStringAttribute("pic");
						// Face URL and grade come from preferences keyed by the room id, not from
						// the message.
						room.faceurl = MobileApplication.getInstance().getPrefsHelper().getStringByKey(String.valueOf(room.cgid));
						room.grade = MobileApplication.getInstance().getPrefsHelper().getRoomGrade(String.valueOf(room.cgid));
						room.hxgroupid = message.getStringAttribute("hxid");
					} catch (EaseMobException e) {
					}
					// A room missing either value falls back to the launch intent, like a group
					// with no saved data.
					if(room.faceurl==null || "".equals(room.faceurl) || room.grade==null || "".equals(room.grade)){
						go = owner.context.getPackageManager().getLaunchIntentForPackage(owner.context.getApplicationInfo().packageName);
					}else{
						go.putExtra("chatType", 2);
						go.putExtra("groupId", room.hxgroupid);
						go.putExtra("ischatview", true);
						go.putExtra("chatRoom", room);
					}
					
				}

			} else {
				// The sender id is the message's from field. A missing "img" or "nickname" makes
				// the method return null, so no intent is built.
				UserInfo fe = new UserInfo();
				try {
					fe.setUid(message.getFrom());
					fe.setBigface(message.getStringAttribute("img"));
					fe.setNickname(message.getStringAttribute("nickname"));
				} catch (EaseMobException e) {
					e.printStackTrace();
					return null;
				}
				uid = message.getFrom();
				go = new Intent(owner.context, ChatActivity.class);
				go.putExtra("userId", uid);
				go.putExtra("userinfo", fe);
				go.putExtra("chatType", 1);
			}
		}
		return go;
	}

	@Override
	public final String getTickerText(EMMessage message) {
		String from = null;
		// Bracketed tokens of two or three characters become "[表情]", so "ok[微笑]" becomes "ok[表情]".
		String text = MessageUtils.getMessageText(message, owner.context);
		if(message.getType() == EMMessage.Type.TXT){
			text = text.replaceAll("\\[.{2,3}\\]", "[表情]");
		}
		
		// With nickname "Tom" the result is "Tom: ok[表情]"; with no nickname attribute the method
		// returns null.
		try {
			from = message.getStringAttribute("nickname");
			from = from+": ";
			return from+text;
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return null;
	}

}
