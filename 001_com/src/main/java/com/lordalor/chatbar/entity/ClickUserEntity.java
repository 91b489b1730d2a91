/*
 * Holds a user's nickname, uid, background image and three face image sizes. It writes them to an
 * Android Parcel as six strings in a fixed order, which the Parcel constructor reads back in the
 * same order.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClickUserEntity implements Parcelable {
	public String	nickname;
	public String	uid;
	public String	background;
	public String	bigface;
	public String	middleface;
	public String	smallface;

	public ClickUserEntity() {
	}

	public ClickUserEntity(Parcel parcel) {
		this.nickname = parcel.readString();
		this.uid = parcel.readString();
		this.background = parcel.readString();
		this.bigface = parcel.readString();
		this.middleface = parcel.readString();
		this.smallface = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.nickname);
		dest.writeString(this.uid);
		dest.writeString(this.background);
		dest.writeString(this.bigface);
		dest.writeString(this.middleface);
		dest.writeString(this.smallface);
	}
}
