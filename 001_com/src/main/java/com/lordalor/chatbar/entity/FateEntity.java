/*
 * Holds one matched user profile returned by the fate lookup, which is sent with the caller's
 * longitude and latitude. The user's identity, birth date, avatar URLs, position, price, city and
 * distance fields are all public and filled directly. The static block ties the endpoint path to
 * its parameter names in a map inherited from the base request class. The Parcel constructor and
 * writeToParcel move every field in one fixed order, so the object can be passed between Android
 * components.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 此类描述的是： 缘分
 * 
 */

public class FateEntity extends BaseRequestParams implements Parcelable {
	/** 接口 **/
	public static String GET_FATE = "chatbar_space.php?do=luck&t=102";

	public static final String[] GET_FATE_PARAMS_KEY = { "longitude", "latitude" };

	static {
		// Runs once when the class loads, so the GET_FATE key is present in the inherited map
		// before any code looks up the parameter names for that endpoint.
		REQUEST_PARAMS_KEY.put(GET_FATE, GET_FATE_PARAMS_KEY);
	}

	public int uid;

	public String username;

	public String nickname;

	public String chatbarnum;

	public int dateline;

	public String mobile;

	public int sex;

	public String note;

	public int birthyear;
	public int birthmonth;
	public int birthday;

	public int iscall;

	public String baiduuserid;

	public String baiduchannelid;

	public int avatar;

	public float latitude;

	public float longitude;

	public int age;
	/* @bigface: 大头像 */
	public String bigface;
	/* @middleface: 中头像 */
	public String middleface;
	/* @smallface: 小头像 */
	public String smallface;
	/* @price: 价格 */
	public String price;
	/* city 城市 **/
	public String city;
	public String spaceserid;
	public String distance;

	public FateEntity() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added, removed or
	 * reordered in one place but not the other shifts every later read.
	 */
	public FateEntity(Parcel in) {
		uid = in.readInt();
		username = in.readString();
		nickname = in.readString();
		chatbarnum = in.readString();
		dateline = in.readInt();
		mobile = in.readString();
		sex = in.readInt();
		note = in.readString();
		birthyear = in.readInt();
		birthmonth = in.readInt();
		birthday = in.readInt();
		iscall = in.readInt();
		baiduuserid = in.readString();
		baiduchannelid = in.readString();
		avatar = in.readInt();
		latitude = in.readFloat();
		longitude = in.readFloat();
		age = in.readInt();
		bigface = in.readString();
		middleface = in.readString();
		smallface = in.readString();
		price = in.readString();
		city = in.readString();
		spaceserid = in.readString();
		distance = in.readString();
	}

	/**
	 * Android looks up this public static field by name to rebuild FateEntity objects from a
	 * Parcel, so it must keep the name CREATOR.
	 */
	public static final Parcelable.Creator<FateEntity> CREATOR = new Creator<FateEntity>() {

		@Override
		public FateEntity[] newArray(int size) {
			return new FateEntity[size];
		}

		@Override
		public FateEntity createFromParcel(Parcel source) {
			return new FateEntity(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order matches the Parcel constructor: ints, strings and floats interleaved as
		// declared there.
		dest.writeInt(uid);
		dest.writeString(username);
		dest.writeString(nickname);
		dest.writeString(chatbarnum);
		dest.writeInt(dateline);
		dest.writeString(mobile);
		dest.writeInt(sex);
		dest.writeString(note);
		dest.writeInt(birthyear);
		dest.writeInt(birthmonth);
		dest.writeInt(birthday);
		dest.writeInt(iscall);
		dest.writeString(baiduuserid);
		dest.writeString(baiduchannelid);
		dest.writeInt(avatar);
		dest.writeFloat(latitude);
		dest.writeFloat(longitude);
		dest.writeInt(age);
		dest.writeString(bigface);
		dest.writeString(middleface);
		dest.writeString(smallface);
		dest.writeString(price);
		dest.writeString(city);
		dest.writeString(spaceserid);
		dest.writeString(distance);
	}
}
