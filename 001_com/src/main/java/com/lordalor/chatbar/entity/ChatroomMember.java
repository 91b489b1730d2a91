/*
 * Holds one member entry of a chat group, with two blocking flags and a shield-all flag, and
 * carries it through Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and that order differs from the declaration order.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordalor.chatbar.util.ImageUtils;

/**
 * 聊天室成员
 * 
 */
public class ChatroomMember implements Parcelable {

	public int								bloprichat;		// 2:我屏蔽对方
	public int								bybloprichat;	// 2:对方屏蔽我
	public int								cgid;
	public String							cgname;
	public String							faceurl;
	public String							pic;
	public String							remark;
	public int								reid;
	public int								reuid;
	public int								shielduser;

	public static final Creator<ChatroomMember>	CREATOR			= new Creator<ChatroomMember>() {

																	public ChatroomMember createFromParcel(Parcel source) {
																		return new ChatroomMember(source);
																	}

																	public ChatroomMember[] newArray(int size) {
																		return new ChatroomMember[size];
																	}
																};

	public ChatroomMember() {

	}

	/**
	 * The order starts reuid, reid, cgid; any change here must be mirrored in writeToParcel.
	 */
	public ChatroomMember(Parcel parcel) {
		reuid = parcel.readInt();
		reid = parcel.readInt();
		cgid = parcel.readInt();
		remark = parcel.readString();
		cgname = parcel.readString();
		pic = parcel.readString();
		bloprichat = parcel.readInt();
		bybloprichat = parcel.readInt();
		faceurl = parcel.readString();
		shielduser = parcel.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(reuid);
		dest.writeInt(reid);
		dest.writeInt(cgid);
		dest.writeString(remark);
		dest.writeString(cgname);
		dest.writeString(pic);
		dest.writeInt(bloprichat);
		dest.writeInt(bybloprichat);
		dest.writeString(faceurl);
		dest.writeInt(shielduser);
	}

	public String getPicMiddle() {
		return ImageUtils.getMediumThumbnail(pic);
	}

	public String getPicSmall() {
		return ImageUtils.getSmallThumbnail(pic);
	}

	/**
	 * Reads bybloprichat, the other side's block on this user, while isOppositeShielded reads
	 * bloprichat, this user's block. Both treat only 2 as blocked.
	 */
	public boolean isMeShielded() {
		return bybloprichat == 2;
	}

	public boolean isOppositeShielded() {
		return bloprichat == 2;
	}

	public boolean isShieldAll() {
		return shielduser == 2;
	}

	/**
	 * Encodes a blocking choice as the server value: true gives 2, false gives 1.
	 */
	public static int getBloprichat(boolean isMeShielded) {
		return isMeShielded ? 2 : 1;
	}

}
