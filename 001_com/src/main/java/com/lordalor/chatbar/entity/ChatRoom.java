/*
 * Holds one chat group's details and carries them between Android components through Parcel. The
 * Parcel constructor reads fields back in the exact order writeToParcel writes them. Most flags
 * are small ints decoded by boolean helpers and re-encoded by matching setters, so callers should
 * go through the helpers rather than compare raw values. The static load and exitChatroom methods
 * build a POST to the server address held by MobileApplication. Both attach the logged-in user's
 * uid as lbuid and hand the response to the caller's handler.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天室
 */
public class ChatRoom implements Parcelable {

	/**
	 * Category labels that getType returns for cgtype values 1, 2 and 3.
	 */
	public static final String		TYPE_1		= "行业交流";
	public static final String		TYPE_2		= "青春校园";
	public static final String		TYPE_3		= "情感天地";

	public String					hxgroupid;
	public String					cgname;
	public int						cgtype;
	public String					introduction;
	public String					pic;
	public int						cgid;
	public int						uid;
	public String					faceurl;
	public String					dateline;
	public String					lastactivity;
	public String					grade;
	public int						joinperm;
	public int						joinverify;
	public int						membernum;
	public String					question;
	public int						msgalter;
	public int						shielduser;		// 屏蔽全部群成员
	public int						ischat;
	public String					share;

	/** 是全部成员都能发公聊消息 **/
	public int						isfullchat;

	public int						status;

	public static final Creator<ChatRoom>	CREATOR				= new Creator<ChatRoom>() {

																	public ChatRoom createFromParcel(Parcel source) {
																		return new ChatRoom(source);
																	}

																	public ChatRoom[] newArray(int size) {
																		return new ChatRoom[size];
																	}
																};

	public ChatRoom() {

	}

	/**
	 * Reads values in the same order and with the same types that writeToParcel writes them.
	 * Inserting a field in one method but not the other shifts every later read.
	 */
	public ChatRoom(Parcel parcel) {
		hxgroupid = parcel.readString();
		cgname = parcel.readString();
		cgtype = parcel.readInt();
		introduction = parcel.readString();
		pic = parcel.readString();
		cgid = parcel.readInt();
		uid = parcel.readInt();
		faceurl = parcel.readString();
		dateline = parcel.readString();
		lastactivity = parcel.readString();
		grade = parcel.readString();
		joinperm = parcel.readInt();
		joinverify = parcel.readInt();
		membernum = parcel.readInt();
		question = parcel.readString();
		msgalter = parcel.readInt();
		shielduser = parcel.readInt();
		ischat = parcel.readInt();
		share = parcel.readString();
		isfullchat = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hxgroupid);
		dest.writeString(cgname);
		dest.writeInt(cgtype);
		dest.writeString(introduction);
		dest.writeString(pic);
		dest.writeInt(cgid);
		dest.writeInt(uid);
		dest.writeString(faceurl);
		dest.writeString(dateline);
		dest.writeString(lastactivity);
		dest.writeString(grade);
		dest.writeInt(joinperm);
		dest.writeInt(joinverify);
		dest.writeInt(membernum);
		dest.writeString(question);
		dest.writeInt(msgalter);
		dest.writeInt(shielduser);
		dest.writeInt(ischat);
		dest.writeString(share);
		dest.writeInt(isfullchat);

	}

	/**
	 * grade "9" marks the founder; isChatroomMember also counts a founder as a member even when
	 * ischat is not 1.
	 */
	public boolean isFounder() {
		return "9".equals(grade);
	}

	public String getCgname() {
		// A null or empty name falls back to "..." for display. getShareTitle reads cgname
		// directly and does not use this fallback.
		return null == cgname || cgname.equals("") ? "..." : cgname;
	}

	public String getFaceurl() {
		return faceurl;
	}

	public String getIntroduction() {
		// A null or empty introduction is replaced by a fixed default invitation text.
		return null == introduction || introduction.equals("") ? "一个很有意思的群聊，快点加入吧!" : introduction;
	}

	public String getPicMiddle() {
		return ImageUtils.getMediumThumbnail(pic);
	}

	public String getPicSmall() {
		return ImageUtils.getSmallThumbnail(pic);
	}

	public String getShareThirdTitle() {
		return "来自时时宝群聊";
	}

	public String getShareTitle() {
		return "邀请您加入" + cgname + "聊天室";
	}

	public boolean isChatroomMember() {
		// Founders count as members whatever ischat holds; for anyone else ischat must be 1, and
		// setIsChatroomMember writes only 1 or 2.
		return "9".equals(grade) || ischat == 1;
	}

	public boolean isNeedJoinVerification() {
		return joinverify == 1;

	}

	public boolean isShieldUser() {
		// shielduser uses the opposite encoding to the other flags: 2 means shielded and 1 means
		// not. setShieldUser and getShieldUser follow the same encoding.
		return shielduser == 2;
	}

	public boolean isFullChat() {
		return isfullchat == 1;
	}

	public boolean isMsgAlert() {
		return msgalter == 1;
	}

	
	public static String getType(int cgtype) {
		String type = null;
		// An unknown code, including 0 from an unset field, gives null rather than a label.
		switch (cgtype) {
		case 1:
			type = TYPE_1;
			break;
		case 2:
			type = TYPE_2;
			break;
		case 3:
			type = TYPE_3;
			break;
		default:
			break;
		}
		return type;
	}

	public String getType() {
		return getType(cgtype);
	}

	public String getShareImg() {
		// Shares the medium thumbnail, which is the same image getPicMiddle returns.
		return ImageUtils.getMediumThumbnail(pic);
	}

	public void setFaceurl(String faceurl) {
		this.faceurl = faceurl;
	}

	/**
	 * Turning verification off writes 2 and drops the question, so no stale question is kept.
	 * Turning it on stores the given question as is.
	 */
	public void setIsNeedJoinVerification(boolean isNeedJoinVerification, String question) {
		if (isNeedJoinVerification) {
			joinverify = 1;
			this.question = question;
		} else {
			joinverify = 2;
			this.question = null;
		}
	}

	public void setIsChatroomMember(boolean isChatroomMember) {
		ischat = isChatroomMember ? 1 : 2;
	}

	public void setMsgAlter(boolean isMsgAlter) {
		msgalter = isMsgAlter ? 1 : 2;
	}

	public void setShieldUser(boolean isShieldUser) {
		shielduser = isShieldUser ? 2 : 1;
	}

	/**
	 * Encodes a boolean as the server's flag value without changing this object. For example,
	 * getMsgAlter(false) gives 2 and getShieldUser(false) gives 1.
	 */
	public int getMsgAlter(boolean isMsgAlter) {
		return isMsgAlter ? 1 : 2;
	}

	public int getShieldUser(boolean isShieldUser) {
		return isShieldUser ? 2 : 1;
	}

	/**
	 * 载入群资料
	 * 
	 * @param chatroomId
	 *            群id
	 * @param httpResponseHandler
	 */
	public static void load(String chatroomId, AsyncHttpResponseHandler httpResponseHandler) {
		// Appends the endpoint file name to the configured server address held by
		// MobileApplication.
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "chatgroups");
		params.put("op", "chatdetails");
		// The concatenation turns a null id into the text "null" instead of failing.
		params.put("cgid", chatroomId + "");
		// lbuid is the logged-in user's uid, read from stored preferences.
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		MyRequestParams2 myRequestParams = new MyRequestParams2(url, null, params);
		// The request is sent asynchronously, so the group details arrive only through
		// httpResponseHandler.
		HttpUtils2.sendPostRequest(url.toString(), myRequestParams, httpResponseHandler);
	}

	/**
	 * 退群
	 * 
	 * @param chatroomId
	 *            群id
	 * @param uid
	 *            被踢者
	 * @param actionId
	 *            操作ID
	 * @param responseHandler
	 */
	public static void exitChatroom(String chatroomId, String uid, String actionId, AsyncHttpResponseHandler responseHandler) {
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "chatgroups");
		params.put("op", "outgroup");
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		params.put("cgid", chatroomId);
		// uid is added only when it is non-empty; a null or empty uid leaves the key out of the
		// request entirely.
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		// actionId is passed through as outtype without any check.
		params.put("outtype", actionId);
		MyRequestParams2 myRequestParams = new MyRequestParams2(url, null, params);
		HttpUtils2.sendPostRequest(url.toString(), myRequestParams, responseHandler);
	}
	
	
}
