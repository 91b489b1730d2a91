/*
 * Holds one reply as twelve string fields: ids, author names, time, message text, three face image
 * sizes and cryptonym. It writes them to an Android Parcel in declaration order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回复model
 */

public class DoingReplyEntity implements Parcelable {
	public String	upid;
	public String	doid;
	public String	uid;
	public String	username;
	public String	nickname;
	public String	dateline;
	public String	message;
	public String	bigface;
	public String	middleface;
	public String	smallface;
	public String	id;
	public String	cryptonym;
	
	
	public DoingReplyEntity() {
	}

	/**
	 * The order must match writeToParcel exactly, because Parcel strings carry no field names and
	 * are matched only by position.
	 */
	public DoingReplyEntity(Parcel parcel) {
		this.upid = parcel.readString();
		this.doid = parcel.readString();
		this.uid = parcel.readString();
		this.username = parcel.readString();
		this.nickname = parcel.readString();
		this.dateline = parcel.readString();
		this.message = parcel.readString();
		this.bigface = parcel.readString();
		this.middleface = parcel.readString();
		this.smallface = parcel.readString();
		this.id = parcel.readString();
		this.cryptonym = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.upid);
		dest.writeString(this.doid);
		dest.writeString(this.uid);
		dest.writeString(this.username);
		dest.writeString(this.nickname);
		dest.writeString(this.dateline);
		dest.writeString(this.message);
		dest.writeString(this.bigface);
		dest.writeString(this.middleface);
		dest.writeString(this.smallface);
		dest.writeString(this.id);
		dest.writeString(this.cryptonym);
	}
}
