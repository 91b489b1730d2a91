/*
 * Builds and sends chat messages through the Easemob EMChatManager singleton, and offers a few
 * device helpers. The text, image, voice and video senders take the recipient as a plain Object
 * and pick an attribute helper by its runtime type: a UserInfo gets one-to-one fields, while a
 * GroupEnttiy or ChatRoom gets group fields and the GroupChat type. The command senders build CMD
 * messages whose body string names the action, write the shared flags, and copy one shared item
 * (event, dynamic post, service, user card or another group) through a set*Attributes helper.
 * Every command sender except sendCommandMessage imports its message locally before sending it.
 * Several helpers write the same keys, timestamp above all, so the value written last is the one
 * that goes out.
 */
package com.lordalor.chatbar.HX.video.util;

import android.content.Context;
import android.hardware.Camera;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.DateUtils2;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public final class ChatMessageSender {

	/**
	 * 点赞
	 */
	public static String dynamicUpclickAction = "DYNAMIC_UPCLICK_ACTION";

	/**
	 * 评论
	 */
	public static String dynamicCommentAction = "DYNAMIC_COMMENT_ACTION";

	/**
	 * Returns the preview sizes the device reports in the camera's current parameters, so the
	 * camera must still be open when this is called.
	 */
	public static List<Camera.Size> getPreviewSizes(Camera camera) {
		return camera.getParameters().getSupportedPreviewSizes();
	}

	/**
	 * * 判断是否需要声音通知和震动通知 *
	 */
	public static void notifyIncomingMessage(EMMessage message) {
		// Any exception from the checks, the player or the vibrator is caught and only printed, so
		// a failed alert does not reach the caller.
		try {
			// Returns early, with no sound or vibration, when the sender id equals the logged-in
			// user, so the user's own messages stay silent.
			if ("".equals(message.getMsgTime())
					|| EMChatManager.getInstance().getCurrentUser()
							.equals(message.getFrom())) {
				return;
			}
			// Date takes the message time as epoch milliseconds.
			Date date = new Date(message.getMsgTime());
			if (!DateUtils2.isSameDay(date)) { // 消息时间是昨天存在去掉
				return;
			}
			
			// Sound and vibration are separate preferences, so one message can trigger either,
			// both or neither.
			if (MobileApplication.getInstance().getPrefsHelper().isMessageSound()) {
				// Starts the application's shared MediaPlayer, which must already be in a prepared
				// state.
				MobileApplication.getInstance().getMediaPlayer().start();
			}
			if (MobileApplication.getInstance().getPrefsHelper().isVibration()) {
				// 等待与震动时长交替，-1 不重复
				long[] pattern = new long[] { 100, 400, 100, 400 };
				// The pattern waits 100 ms, vibrates 400 ms, waits 100 ms and vibrates 400 ms, so
				// one alert lasts 1000 ms in total.
				MobileApplication.getInstance().getVibrator().vibrate(pattern, -1);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies an event into event_* keys. The field pairing is fixed here, for example event_pic
	 * carries event.content and event_url carries event.avatar, so the receiving code must read
	 * the same keys.
	 */
	private static void setEventAttributes(EMMessage message, Event event) {
		message.setAttribute("event_eid", event.id);
		message.setAttribute("event_pic", event.content);
		message.setAttribute("event_title", event.extra);
		message.setAttribute("event_thumb", event.url);
		message.setAttribute("event_remark", event.userName);
		message.setAttribute("event_url", event.avatar);
		// Writes the current time in milliseconds as a decimal string and replaces any timestamp
		// set earlier on the same message.
		message.setAttribute("timestamp", System.currentTimeMillis() + "");
	}

	/**
	 * Copies a dynamic post into dynamic_* keys, including the value of isCryptonym under
	 * dynamic_isanonymous.
	 */
	private static void setDynamicAttributes(EMMessage message,
			FriendsDynamicEntity dynamicEntity) {
		message.setAttribute("dynamic_doid", dynamicEntity.doid);
		message.setAttribute("dynamic_title", dynamicEntity.getShareTitle());
		message.setAttribute("dynamic_type", dynamicEntity.getDataType());
		message.setAttribute("dynamic_img", dynamicEntity.getShareImg());
		message.setAttribute("dynamic_isanonymous",
				dynamicEntity.isCryptonym());
		message.setAttribute("dynamic_msg", dynamicEntity.getShareSpaceMessage());
		message.setAttribute("timestamp", System.currentTimeMillis() + "");
	}

	/**
	 * Copies a service entry into service_* keys. userInfo is read only as a fallback for the
	 * owner's id and nickname.
	 */
	private static void setServiceAttributes(EMMessage message,
			ServiceForUserinfoBean serviceEntity, UserInfo userInfo) {
		message.setAttribute("service_spaceserid", serviceEntity.spaceserid);
		message.setAttribute("service_title", serviceEntity.title);
		message.setAttribute("service_msg", serviceEntity.getShareMsg());
		message.setAttribute("service_type", serviceEntity.getDataType());
		message.setAttribute("service_img", serviceEntity.getServiceImg());
		// The entity's own uid wins, and userInfo is read only when that uid is null, so a null
		// userInfo does no harm while uid is set. For example, uid "12" is sent as "12"; a null
		// uid with a userInfo uid of "7" sends "7".
		message.setAttribute("service_user_uid", serviceEntity.uid == null ? userInfo.getUid() : serviceEntity.uid);
		// The same fallback rule as the uid line, applied to the nickname.
		message.setAttribute("service_user_nick", serviceEntity.nickname == null ? userInfo.getNickname() : serviceEntity.nickname);
		message.setAttribute("timestamp", System.currentTimeMillis() + "");
	}
	
	/**
	 * Fills the user_* keys from the shared card's own UserInfo, not from the sender.
	 */
	private static void setUserAttributes(EMMessage message, UserInfo userInfo) {
		message.setAttribute("user_id", userInfo.getUid());
		message.setAttribute("user_img", userInfo.getShareImg());
		message.setAttribute("user_note", userInfo.getChatNote());
		message.setAttribute("user_address", userInfo.getShareAddress());
		message.setAttribute("user_nickname", userInfo.getNickname());
		message.setAttribute("timestamp", System.currentTimeMillis() + "");
	}

	/**
	 * 设置公共群基本信息
	 * */
	private static void setChatRoomAttributes(EMMessage message,
			ChatRoom chatRoom) {
		message.setAttribute("isreadfinsh", false); // 是否阅读

		// The keys cgname, tagid and hxid hold the room's name, cgid and hxgroupid.
		// setGroupAttributes writes the same keys from a GroupEnttiy, so both kinds can be read
		// the same way.
		message.setAttribute("cgname", chatRoom.getCgname());
		message.setAttribute("tagid", chatRoom.cgid);
		message.setAttribute("hxid", chatRoom.hxgroupid);
		// A null introduction is replaced by a fixed placeholder text, so this attribute is not
		// null.
		message.setAttribute("introduction",
				chatRoom.introduction != null ? chatRoom.introduction : "什么都没有");
		// pic and faceurl are written as found, with no null fallback, unlike introduction.
		message.setAttribute("pic", chatRoom.pic);
		message.setAttribute("faceurl", chatRoom.faceurl);

		// These three flags mark an invitation-style message that is not a system notice.
		// message_group false separates it from GroupEnttiy messages, for which setGroupAttributes
		// writes true.
		message.setAttribute("message_system", false);
		message.setAttribute("message_invitation", true);
		message.setAttribute("message_group", false);

		// Sets the chat type to GroupChat. A caller that needs another type must set it after this
		// call.
		message.setChatType(ChatType.GroupChat);

		// The key is spelled the way every sender in this class spells it. It is true here and
		// false in the one-to-one command senders.
		message.setAttribute("isgourp", true);
		message.setAttribute("timestamp", System.currentTimeMillis() + ""); // 消息时间

	}

	/**
	 * 设置群基本属性
	 * */
	private static void setGroupAttributes(EMMessage message, GroupEnttiy group) {
		message.setAttribute("isreadfinsh", false); // 是否阅读

		// The group's tag name and tagid fill the same cgname and tagid keys that rooms use.
		message.setAttribute("cgname", group.getTagname());
		message.setAttribute("tagid", group.tagid);
		message.setAttribute("hxid", group.hxgroupid);
		message.setAttribute("introduction",
				group.announcement != null ? group.announcement : "什么都没有");

		// A null pic becomes an empty string.
		message.setAttribute("pic", group.pic == null ? "" : group.pic);
		// faceurl holds the sender's own middle face from the saved profile, not an image of the
		// group.
		message.setAttribute("faceurl", MobileApplication.getInstance()
				.getPrefsHelper().getUserInfo(false).getMiddleface());

		message.setAttribute("message_system", false);
		message.setAttribute("message_invitation", true);
		// message_group true is what separates group messages from chat room messages, which share
		// every other flag set here.
		message.setAttribute("message_group", true);

		message.setChatType(ChatType.GroupChat);

		message.setAttribute("isgourp", true);
		// A level of 0 is sent as 1, and any other value as is: level 0 gives 1, level 3 gives 3.
		message.setAttribute("level", group.level == 0 ? 1 : group.level);
		message.setAttribute("timestamp", System.currentTimeMillis() + ""); // 消息时间

	}

	/**
	 * 设置个人消息基本属性和目标对象属性
	 * */
	private static void setPeerUserAttributes(UserInfo myUser,
			EMMessage message, UserInfo user) {
		// myUser is read here with no check, so it must not be null.
		message.setAttribute("img", myUser.getBigface()); // 自己头像
		message.setAttribute("nickname", myUser.getNickname()); // 自己昵称
		// The peer's avatar and nickname are added only when both users are present.
		if (myUser != null && user != null) {
			message.setAttribute("userimg", user.getBigface()); // 对方用户头像
			message.setAttribute("unickname", user.getNickname()); // 对方用户昵称
		}

		// ********************公共消息字段*****************************
		message.setAttribute("isreadfinsh", false); // 是否阅读
		// Addresses the message to the peer's uid, so user must not be null by this point.
		message.setReceipt(user.getUid()); // 对方id
		message.setAttribute("timestamp", System.currentTimeMillis() + ""); // 消息时间

	}

	/**
	 * 设置群基本属性和用户字段属性
	 * */
	private static void setChatRoomInviteAttributes(UserInfo user,
			EMMessage message, ChatRoom room) {
		// Unlike setChatRoomAttributes, this builds an ordinary room chat message:
		// message_invitation is false, and the receipt is the room's hxgroupid.
		message.setAttribute("timestamp", System.currentTimeMillis() + ""); // 消息时间
		message.setAttribute("isreadfinsh", false);
		message.setChatType(ChatType.GroupChat);
		// 设置群基本字段
		message.setAttribute("cgname", room.getCgname());// 群名
		message.setAttribute("pic", room.pic);// 图片
		message.setAttribute("tagid", room.cgid);
		message.setAttribute("hxid", room.hxgroupid);
		message.setAttribute("faceurl", room.faceurl);// 头像
		message.setAttribute("message_system", false);
		message.setAttribute("message_invitation", false);
		message.setAttribute("message_group", false);
		// A null introduction falls back to a different placeholder text from the one
		// setChatRoomAttributes uses.
		message.setAttribute("introduction",
				room.introduction == null ? "空的" : room.introduction);
		// grade is sent as stored on the room.
		message.setAttribute("grade", room.grade);// 群等级
		// 设置用户字段
		message.setAttribute("nickname", user.getNickname());
		// Room messages are addressed to the room's hxgroupid, not to a user.
		message.setReceipt(room.hxgroupid);
	}

	/**
	 * 设置群基本属性和用户字段属性
	 * */
	private static void setGroupInviteAttributes(UserInfo user,
			EMMessage message, GroupEnttiy group) {
		// The group counterpart of setChatRoomInviteAttributes. It sets the same flags but with
		// message_group true, and adds the grade, level and faceurlAnonymous fields.
		message.setAttribute("timestamp", System.currentTimeMillis() + ""); // 消息时间
		message.setAttribute("isreadfinsh", false);
		message.setChatType(ChatType.GroupChat);
		// 设置群基本字段
		message.setAttribute("cgname", group.getTagname());// 群名
		message.setAttribute("pic", group.pic == null ? "" : group.pic);// 图片
		message.setAttribute("tagid", group.tagid);
		message.setAttribute("hxid", group.hxgroupid);
		message.setAttribute("message_system", false);
		message.setAttribute("message_group", true);
		message.setAttribute("message_invitation", false);
		message.setAttribute("introduction", group.announcement == null ? "空的"
				: group.announcement);

		message.setAttribute("grade", group.grade);// 群等级
		message.setAttribute("faceurlAnonymous", false);// 是否是匿名社区

		// level is sent raw here, so 0 stays 0. setGroupAttributes, by contrast, turns 0 into 1.
		message.setAttribute("level", group.level);// 群等级

		// 设置用户字段
		message.setAttribute("nickname",
				(group.tagnick != null && !"".equals(group.tagnick)) ? group
						.tagnick : user.getNickname());
		// The nickname written just before prefers group.tagnick when it is neither null nor
		// empty; a tagnick of "" falls back to the user's nickname. faceurl then carries the
		// user's big face, not a group image.
		message.setAttribute("faceurl", user.getBigface());
		// Group messages are addressed to the group's hxgroupid.
		message.setReceipt(group.hxgroupid);
	}

	/**
	 * Sends an image to a user, group or chat room, chosen by the runtime type of object. A null
	 * myUser or object shows an error toast and returns without sending.
	 */
	public static void sendImage(UserInfo myUser, Object object,
			Context context, String imagePath) {
		if (myUser == null || object == null) {
			ToastUtils.showToast(context, "数据有误！", Toast.LENGTH_SHORT);
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		// Each branch builds its own ImageMessageBody from imagePath. The path is not checked for
		// existence here, unlike in sendVoice and sendVideo.
		if (object instanceof UserInfo) { // 是个人聊天
			setPeerUserAttributes(myUser, message, (UserInfo) object);
			ImageMessageBody body = new ImageMessageBody(new File(imagePath));
			message.addBody(body);
		} else if (object instanceof GroupEnttiy) {// 是群聊天
			setGroupInviteAttributes(myUser, message, (GroupEnttiy) object);
			ImageMessageBody body = new ImageMessageBody(new File(imagePath));
			message.addBody(body);
		} else if (object instanceof ChatRoom) {// 公共群聊天
			setChatRoomInviteAttributes(myUser, message, (ChatRoom) object);

			ImageMessageBody body = new ImageMessageBody(new File(imagePath));
			message.addBody(body);
		}
		try {
			// sendMessage runs on the caller's thread. An EaseMobException is only printed, so the
			// caller gets no sign of failure.
			EMChatManager.getInstance().sendMessage(message);
			// Clears the acked flag once sendMessage returns. An exception from sendMessage skips
			// this line.
			message.setAcked(false);
		} catch (EaseMobException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Runs its checks in order: a missing file first, then a null myUser, each with its own toast,
	 * and both return before any message is created.
	 */
	public static void sendVoice(UserInfo myUser, Object object,
			Context context, String filePath, int length) {
		File file = new File(filePath);
		if (!file.exists()) {
			ToastUtils.showToast(context, "该文件不存在！", Toast.LENGTH_SHORT);
			return;
		}
		if (myUser == null) {
			ToastUtils.showToast(context, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		if (object instanceof UserInfo) {// 是个人聊天
			setPeerUserAttributes(myUser, message, (UserInfo) object);
		} else if (object instanceof GroupEnttiy) {// 是群聊天
			setGroupInviteAttributes(myUser, message, (GroupEnttiy) object);
		} else if (object instanceof ChatRoom) {// 公共群聊天
			setChatRoomInviteAttributes(myUser, message, (ChatRoom) object);

		}
		// The voice body takes length as passed, and it is built after the type dispatch for
		// whatever branch matched.
		VoiceMessageBody body = new VoiceMessageBody(new File(filePath), length);

		message.addBody(body);
		try {
			EMChatManager.getInstance().sendMessage(message);
			message.setAcked(false);
		} catch (EaseMobException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Follows the same flow as sendVoice, but builds a VIDEO message.
	 */
	public static void sendVideo(UserInfo myUser, Object object,
			Context context, String filePath, String thumbPath, int length) {
		File videoFile = new File(filePath);
		if (!videoFile.exists()) {
			ToastUtils.showToast(context, "该文件不存在！", Toast.LENGTH_SHORT);
			return;
		}
		if (myUser == null) {
			ToastUtils.showToast(context, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		if (object instanceof UserInfo) {// 是个人聊天
			setPeerUserAttributes(myUser, message, (UserInfo) object);
		} else if (object instanceof GroupEnttiy) {// 是群聊天
			setGroupInviteAttributes(myUser, message, (GroupEnttiy) object);
		} else if (object instanceof ChatRoom) {// 公共群聊天
			setChatRoomInviteAttributes(myUser, message, (ChatRoom) object);

		}
		// The body gets the video file, the thumbnail path (not checked for existence), length as
		// passed, and the file size in bytes from File.length().
		VideoMessageBody videoBody = new VideoMessageBody(videoFile, thumbPath,
				length, videoFile.length());
		message.addBody(videoBody);
		try {
			EMChatManager.getInstance().sendMessage(message);
			message.setAcked(false);
		} catch (EaseMobException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Shares an event with touserHxid as a one-to-one CMD message. Event fields are added only
	 * when event is not null; otherwise the message still goes out with just the flags and sender
	 * fields.
	 */
	public static void sendEventCmd(UserInfo myUser, String touserHxid,
			Event event) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		cmdMsg.setAttribute("isreadfinsh", false); // 是否阅读
		cmdMsg.setAttribute("message_system", false); // 系统通知
		cmdMsg.setAttribute("message_invitation", true); // 邀请加群
		cmdMsg.setAttribute("message_event", true); // 动作专属消息
		cmdMsg.setChatType(ChatType.Chat); // 正常消息
		cmdMsg.setAttribute("isgourp", false); // 标识该消息不是群消息
		// 活动内容说明
		if (event != null) {
			setEventAttributes(cmdMsg, event);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", myUser.getBigface());
			// Here userimg and unickname are filled from myUser. myUser is read only inside this
			// block, so it may be null when event is null.
			cmdMsg.setAttribute("unickname", myUser.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		// img and nickname come from the saved login profile, not from myUser.
		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		// The body's action string names the kind of shared item. message_action_event goes with
		// the event_* keys.
		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_event");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		// The message is imported locally first and sent second. Both calls share one try block,
		// so if the import throws, the send is skipped.
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Has the same shape as sendEventCmd, but with dynamic_* fields, message_dynamic true and a
	 * message_action_dynamic body. It also writes message_group false, which sendEventCmd does
	 * not.
	 */
	public static void sendDynamicCmd(UserInfo myUser, String touserHxid,
			FriendsDynamicEntity event) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		cmdMsg.setAttribute("isreadfinsh", false); // 是否阅读
		cmdMsg.setAttribute("message_system", false); // 系统通知
		cmdMsg.setAttribute("message_invitation", true); // 邀请加群
		cmdMsg.setAttribute("message_group", false);
		cmdMsg.setAttribute("message_dynamic", true); // 动作专属消息
		cmdMsg.setChatType(ChatType.Chat); // 正常消息
		cmdMsg.setAttribute("isgourp", false); // 标识该消息不是群消息
		// 活动内容说明
		if (event != null) {
			setDynamicAttributes(cmdMsg, event);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", myUser.getBigface());
			cmdMsg.setAttribute("unickname", myUser.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_dynamic");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Has the same shape as sendEventCmd, for a service entry. The owner profile held as JSON in
	 * serviceEntity.userInfo is parsed first so that setServiceAttributes can fall back to it.
	 */
	public static void sendServiceCmd(UserInfo myUser, String touserHxid,
			ServiceForUserinfoBean serviceEntity) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		cmdMsg.setAttribute("isreadfinsh", false); // 是否阅读
		cmdMsg.setAttribute("message_system", false); // 系统通知
		cmdMsg.setAttribute("message_invitation", true); // 邀请加群
		cmdMsg.setAttribute("message_service", true); // 动作专属消息
		cmdMsg.setChatType(ChatType.Chat); // 正常消息
		cmdMsg.setAttribute("isgourp", false); // 标识该消息不是群消息
		// 活动内容说明
		if (serviceEntity != null) {
			UserInfo u = null;
			// If parsing throws JSONException, u stays null and the service fields are still
			// written. setServiceAttributes reads u only when the entity's own uid or nickname is
			// null.
			try {
				u = JsonUtil.fromJson(serviceEntity.userInfo,
						UserInfo.class);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			setServiceAttributes(cmdMsg, serviceEntity, u);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", myUser.getBigface());
			cmdMsg.setAttribute("unickname", myUser.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_service");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shares a user card one-to-one. The user_* keys describe userInfo, while userimg and
	 * unickname come from myUser.
	 */
	public static void sendCardCmd(UserInfo myUser, String touserHxid,
			UserInfo userInfo) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		cmdMsg.setAttribute("isreadfinsh", false); // 是否阅读
		cmdMsg.setAttribute("message_system", false); // 系统通知
		cmdMsg.setAttribute("message_invitation", true); // 邀请加群
		cmdMsg.setAttribute("message_card", true); // 动作专属消息
		cmdMsg.setChatType(ChatType.Chat); // 正常消息
		cmdMsg.setAttribute("isgourp", false); // 标识该消息不是群消息
		// 活动内容说明
		if (userInfo != null) {
			
			setUserAttributes(cmdMsg, userInfo);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", myUser.getBigface());
			cmdMsg.setAttribute("unickname", myUser.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_card");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The room variant. setChatRoomAttributes supplies the flags, the GroupChat type and the room
	 * fields, and no sender img or nickname is written. userInfo must not be null whenever
	 * serviceEntity is not null.
	 */
	public static void sendRoomServiceCmd(ChatRoom myUser, UserInfo userInfo,
			String hxid, ServiceForUserinfoBean serviceEntity) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setChatRoomAttributes(cmdMsg, myUser);

		cmdMsg.setAttribute("message_service", true); // 动作专属消息
		// 活动内容说明
		if (serviceEntity != null) {
			UserInfo u = null;
			try {
				u = JsonUtil.fromJson(serviceEntity.userInfo,
						UserInfo.class);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			setServiceAttributes(cmdMsg, serviceEntity, u);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", userInfo.getBigface());
			cmdMsg.setAttribute("unickname", userInfo.getNickname());

		}

		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_service");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		// The receipt is the hxid argument chosen by the caller, not a value read from the room.
		cmdMsg.setReceipt(hxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shares an event into a room. Only the room fields, message_event and the event_* keys are
	 * written, with no userimg, unickname, img or nickname.
	 */
	public static void sendRoomEventCmd(ChatRoom myUser, String hxid,
			Event event) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setChatRoomAttributes(cmdMsg, myUser);
		cmdMsg.setAttribute("message_event", true); // 动作专属消息

		// 活动内容说明
		if (event != null) {
			setEventAttributes(cmdMsg, event);

		}
		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_event");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(hxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works like sendRoomEventCmd, for a dynamic post with the message_action_dynamic body.
	 */
	public static void sendRoomDynamicCmd(ChatRoom myUser, String hxid,
			FriendsDynamicEntity dynamicEntity) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setChatRoomAttributes(cmdMsg, myUser);
		cmdMsg.setAttribute("message_dynamic", true); // 动作专属消息

		// 活动内容说明
		if (dynamicEntity != null) {
			setDynamicAttributes(cmdMsg, dynamicEntity);

		}
		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_dynamic");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(hxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works like sendRoomEventCmd, for a user card with the message_action_card body.
	 */
	public static void sendRoomCardCmd(ChatRoom myUser, String hxid,
			UserInfo userInfo) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setChatRoomAttributes(cmdMsg, myUser);

		cmdMsg.setAttribute("message_card", true); // 动作专属消息

		// 活动内容说明
		if (userInfo != null) {
			setUserAttributes(cmdMsg, userInfo);

		}
		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_card");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(hxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shares a GroupEnttiy into a room. Its fields go under *_iv keys, so they do not overwrite
	 * the room's own cgname, tagid and hxid written just before.
	 */
	public static void sendRoomGroupShareCmd(ChatRoom myUser, String hxid,
			GroupEnttiy groupEnttiy) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setChatRoomAttributes(cmdMsg, myUser);

		// 活动内容说明
		if (groupEnttiy != null) {
			// message_type_share 1 marks a group shared into a room, and sendGroupRoomShareCmd
			// uses 2 for a room shared into a group. Neither value is written when groupEnttiy is
			// null.
			cmdMsg.setAttribute("message_type_share", 1);
			setGroupShareAttributes(cmdMsg, groupEnttiy);

		}
		// sendGroupRoomShareCmd sends the same message_action_chat_group body, and
		// message_type_share tells the two apart.
		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_chat_group");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(hxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Invites touserHxid to chatRoom as a one-to-one CMD message. The room details go under *_iv
	 * keys, and the chat type is set to Chat.
	 */
	public static void sendRoomInvitation(ChatRoom chatRoom, String touserHxid,
			Object userInfo) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		cmdMsg.setAttribute("isreadfinsh", false); // 是否阅读
		// This helper also writes the timestamp, so the message needs no separate time field.
		setChatRoomShareAttributes(cmdMsg, chatRoom);
		cmdMsg.setAttribute("message_system", false); // 系统通知
		cmdMsg.setAttribute("message_invitation", true); // 邀请加群
		cmdMsg.setAttribute("message_group", false);
		cmdMsg.setChatType(ChatType.Chat); // 正常消息
		cmdMsg.setAttribute("isgourp", false); // 标识该消息不是群消息
		// 活动内容说明
		if (userInfo != null) {

			// 对方用户属性
			UserInfo info = (UserInfo) userInfo;
			// userInfo is declared as Object but is cast to UserInfo just above, outside the try.
			// A non-null argument must therefore be a UserInfo, or a ClassCastException reaches
			// the caller.
			cmdMsg.setAttribute("userimg", info.getBigface());
			cmdMsg.setAttribute("unickname", info.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		// sendGroupInvitation, sendGroupShareCmd and sendRoomInvitationWithDetail send the same
		// chatroom_invitation body.
		CmdMessageBody cmdBody = new CmdMessageBody(
				"chatroom_invitation");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shares an event into a group. setGroupAttributes writes the flags, the group fields and the
	 * GroupChat type; then come the event_* keys and the sender fields. myUserInfo is read only
	 * when event is not null.
	 */
	public static void sendGroupEventCmd(GroupEnttiy group,
			UserInfo myUserInfo, String touserHxid, Event event) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setGroupAttributes(cmdMsg, group);
		cmdMsg.setAttribute("message_event", true); // 动作专属消息

		// 活动内容说明
		if (event != null) {
			setEventAttributes(cmdMsg, event);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", myUserInfo.getBigface());
			cmdMsg.setAttribute("unickname", myUserInfo.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称
		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_event");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		// Sent to the touserHxid that the caller chooses, not to group.hxgroupid.
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * message_dynamic is written before setGroupAttributes runs. The order does not matter,
	 * because that helper never writes that key.
	 */
	public static void sendGroupDynamicCmd(GroupEnttiy group,
			UserInfo myUserInfo, String touserHxid,
			FriendsDynamicEntity dynamicEntity) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性

		cmdMsg.setAttribute("message_dynamic", true); // 动作专属消息
		setGroupAttributes(cmdMsg, group);

		// 活动内容说明
		if (dynamicEntity != null) {
			setDynamicAttributes(cmdMsg, dynamicEntity);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", myUserInfo.getBigface());
			cmdMsg.setAttribute("unickname", myUserInfo.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_dynamic");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The group variant of sendServiceCmd. A parse failure leaves u null, just as it does there.
	 */
	public static void sendGroupServiceCmd(GroupEnttiy officialGroupEnttiy,
			UserInfo myUser, String touserHxid,
			ServiceForUserinfoBean serviceEntity) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setGroupAttributes(cmdMsg, officialGroupEnttiy);
		cmdMsg.setAttribute("message_service", true); // 动作专属消息
		// 活动内容说明
		if (serviceEntity != null) {
			UserInfo u = null;
			try {
				u = JsonUtil.fromJson(serviceEntity.userInfo,
						UserInfo.class);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			setServiceAttributes(cmdMsg, serviceEntity, u);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", myUser.getBigface());
			cmdMsg.setAttribute("unickname", myUser.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_service");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The group variant of sendCardCmd. myUser is read only when userInfo is not null.
	 */
	public static void sendGroupCardCmd(GroupEnttiy officialGroupEnttiy,
			UserInfo myUser, String touserHxid, UserInfo userInfo) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setGroupAttributes(cmdMsg, officialGroupEnttiy);
		cmdMsg.setAttribute("message_card", true); // 动作专属消息
		// 活动内容说明
		if (userInfo != null) {
		
			setUserAttributes(cmdMsg, userInfo);
			// 对方用户属性
			cmdMsg.setAttribute("userimg", myUser.getBigface());
			cmdMsg.setAttribute("unickname", myUser.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_card");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Invites touserHxid to a GroupEnttiy as a one-to-one CMD message. The group fields go under
	 * *_iv keys, message_group is true, and a null announcement becomes a placeholder through
	 * setGroupShareAttributes.
	 */
	public static void sendGroupInvitation(GroupEnttiy group,
			String touserHxid, UserInfo userInfo) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		cmdMsg.setAttribute("isreadfinsh", false); // 是否阅读
		setGroupShareAttributes(cmdMsg, group);
		cmdMsg.setAttribute("message_system", false); // 系统通知
		cmdMsg.setAttribute("message_invitation", true); // 邀请加群
		cmdMsg.setAttribute("message_group", true);
		cmdMsg.setChatType(ChatType.Chat); // 正常消息
		cmdMsg.setAttribute("isgourp", false); // 标识该消息不是群消息
		// 活动内容说明
		if (userInfo != null) {
			// 对方用户属性
			cmdMsg.setAttribute("userimg", userInfo.getBigface());
			cmdMsg.setAttribute("unickname", userInfo.getNickname());
		}
		// 自己用户属性
		cmdMsg.setAttribute("img", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getNickname()); // 昵称

		CmdMessageBody cmdBody = new CmdMessageBody(
				"chatroom_invitation");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shares a ChatRoom into a group. setGroupAttributes fills the group's own keys, and the room
	 * goes under *_iv keys together with message_type_share 2.
	 */
	public static void sendGroupRoomShareCmd(GroupEnttiy group,
			String touserHxid, ChatRoom chatRoom) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setGroupAttributes(cmdMsg, group);

		// 活动内容说明
		if (chatRoom != null) {
			setChatRoomShareAttributes(cmdMsg, chatRoom);
			cmdMsg.setAttribute("message_type_share", 2);

		}
		// The sender's img and nickname are written whether or not chatRoom is null.
		cmdMsg.setAttribute(
				"img",
				MobileApplication.getInstance().getPrefsHelper()
						.getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname",
				MobileApplication.getInstance().getPrefsHelper()
						.getUserInfo(false).getNickname()); // 昵称
		CmdMessageBody cmdBody = new CmdMessageBody(
				"message_action_chat_group");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shares one GroupEnttiy into another: group fills the plain keys and groupEnttiy fills the
	 * *_iv keys. Unlike sendRoomGroupShareCmd, it sets no message_type_share, and its body is
	 * chatroom_invitation.
	 */
	public static void sendGroupShareCmd(GroupEnttiy group,
			String touserHxid, GroupEnttiy groupEnttiy) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setGroupAttributes(cmdMsg, group);
		if (groupEnttiy != null) {
			setGroupShareAttributes(cmdMsg, groupEnttiy);

		}
		cmdMsg.setAttribute(
				"img",
				MobileApplication.getInstance().getPrefsHelper()
						.getUserInfo(false).getBigface()); // 发送方头像

		cmdMsg.setAttribute("nickname",
				MobileApplication.getInstance().getPrefsHelper()
						.getUserInfo(false).getNickname()); // 昵称
		CmdMessageBody cmdBody = new CmdMessageBody(
				"chatroom_invitation");
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		try {
			// 插入本地消息存储器
			EMChatManager.getInstance().importMessage(cmdMsg, true);
			// 发送扩展消息
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A minimal CMD message. The body is dyAction itself, and content, nickname, isAnonymous and
	 * dydoid go in as attributes. It is sent without a local import and without timestamp or
	 * isreadfinsh.
	 */
	public static void sendCommandMessage(String touserHxid, String content,
			String myNickname, String dyAction, boolean isAnonymous,
			String doid) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		CmdMessageBody cmdBody = new CmdMessageBody(dyAction);
		cmdMsg.setReceipt(touserHxid);
		cmdMsg.setAttribute("content", content);
		cmdMsg.setAttribute("nickname", myNickname);
		cmdMsg.setAttribute("isAnonymous", isAnonymous);
		cmdMsg.setAttribute("dydoid", doid);
		cmdMsg.addBody(cmdBody);
		try {
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true on API level HONEYCOMB or later; the two helpers below do the same for
	 * HONEYCOMB_MR1 and JELLY_BEAN.
	 */
	public static boolean isHoneycombOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isHoneycombMR1OrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static boolean isJellyBeanOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * 设置被分享公共群的属性
	 * */
	private static void setChatRoomShareAttributes(EMMessage message,
			ChatRoom group) {
		// 公共群基本字段
		message.setAttribute("cgname_iv", group.getCgname());
		// Writes the shared room under *_iv keys. Unlike setGroupShareAttributes, it gives
		// introduction and pic no fallback.
		message.setAttribute("tagid_iv", group.cgid);
		message.setAttribute("hxid_iv", group.hxgroupid);

		message.setAttribute("pic_iv", group.pic);
		message.setAttribute("introduction_iv", group.introduction);

		// Replaces any timestamp written earlier, such as the one from setGroupAttributes in
		// sendGroupRoomShareCmd.
		message.setAttribute("timestamp", System.currentTimeMillis() + ""); // 消息时间
	}

	/**
	 * 设置被分享群的属性
	 * */
	private static void setGroupShareAttributes(EMMessage message,
			GroupEnttiy group) {

		// 群基本字段
		message.setAttribute("cgname_iv", group.getTagname());
		// The group counterpart of setChatRoomShareAttributes. A null pic becomes an empty string,
		// and a null announcement becomes a placeholder text.
		message.setAttribute("tagid_iv", group.tagid);
		message.setAttribute("hxid_iv", group.hxgroupid);

		message.setAttribute("pic_iv", group.pic == null ? ""
				: group.pic);
		message.setAttribute("introduction_iv",
				group.announcement == null ? "暂无公告" : group
						.announcement);

		message.setAttribute("timestamp", System.currentTimeMillis() + ""); // 消息时间
	}
	

	/**
	 * Uses the same type dispatch as sendVoice. Only a null myUser is checked, and content goes
	 * into the body as given.
	 */
	public static void sendText(UserInfo myUser, Object object, Context context,
			String content) { 
		// 创建一个文本消息
		if (myUser == null) {
			ToastUtils.showToast(context, "用户已失效，请重新登录！", Toast.LENGTH_SHORT);
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (object instanceof UserInfo) { // 是个人消息
			setPeerUserAttributes(myUser, message, (UserInfo) object);
		} else if (object instanceof GroupEnttiy) { // 群消息
			setGroupInviteAttributes(myUser, message, (GroupEnttiy) object);
		} else if (object instanceof ChatRoom) { // 公共群消息
			setChatRoomInviteAttributes(myUser, message, (ChatRoom) object);
		}
		TextMessageBody txtBody = new TextMessageBody(content);
		message.addBody(txtBody);

		try {

			EMChatManager.getInstance().sendMessage(message);
			message.setAcked(false);
		} catch (EaseMobException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a room invitation as a room message. setChatRoomAttributes supplies the inviting
	 * room's fields and the GroupChat type, and the invited room's fields go under *_iv keys.
	 */
	public static void sendRoomInvitationWithDetail(ChatRoom chatRoom, String touserHxid,
			Object userInfo) {
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 设置扩展属性
		setChatRoomAttributes(cmdMsg,chatRoom);
		if (userInfo != null) {
			// A non-null userInfo must be a ChatRoom, or this cast throws ClassCastException to
			// the caller.
			ChatRoom info = (ChatRoom) userInfo;
			cmdMsg.setAttribute("cgname_iv", info.getCgname());
			cmdMsg.setAttribute("tagid_iv", info.cgid);
			cmdMsg.setAttribute("hxid_iv", info.hxgroupid);
			cmdMsg.setAttribute("pic_iv", info.pic);
			cmdMsg.setAttribute("introduction_iv", info.introduction);
		}
		CmdMessageBody cmdBody = new CmdMessageBody(
				"chatroom_invitation");
	
		// 设置消息body
		cmdMsg.addBody(cmdBody);
		cmdMsg.setReceipt(touserHxid);
		// 插入本地消息存储器
		EMChatManager.getInstance().importMessage(cmdMsg, true);
		// 发送扩展消息
		try {
			// Only sendMessage is inside the try. An exception from the importMessage call above
			// reaches the caller, and this send does not run.
			EMChatManager.getInstance().sendMessage(cmdMsg);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}

	}

	

}
