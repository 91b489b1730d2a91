/*
 * Holds three face strings, a note, nickname, suid and two int flags, and moves them through an
 * Android Parcel.
 */
package com.lordalor.chatbar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatSetBean implements Parcelable {
	public String bigface;
	public String middleface;
	public String smallface;
	public String note;// 备注名
	public String nickname;
	public String suid;
	public int shield;// 屏蔽用户
	public int isfriend;
	public ChatSetBean() {
		
	}
	
	/**
	 * Reads the eight fields in exactly the order writeToParcel writes them; changing one order
	 * without the other shifts every later value.
	 */
	public ChatSetBean(Parcel parcel) {
		bigface = parcel.readString();
		middleface = parcel.readString();
		smallface = parcel.readString();
		note = parcel.readString();
		nickname = parcel.readString();
		suid = parcel.readString();
		shield = parcel.readInt();
		isfriend = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bigface);
		dest.writeString(middleface);
		dest.writeString(smallface);
		dest.writeString(note);
		dest.writeString(nickname);
		dest.writeString(suid);
		dest.writeInt(shield);
		dest.writeInt(isfriend);
	}
	
	/**
	 * Parcel readers look up this static CREATOR field, which builds instances through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<ChatSetBean> CREATOR = new ChatSetBeanCreator();
	
	
}
