/*
 * Holds one wallet detail record and passes it as a Parcelable, reading and writing its eight
 * fields in the same order. Its static block registers one shared parameter-name array, starttime,
 * endtime and page, for the all, recharge and earnings detail paths in the inherited
 * REQUEST_PARAMS_KEY.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletBalanceEntity extends BaseRequestParams implements Parcelable {

	public static final Parcelable.Creator<WalletBalanceEntity> CREATOR = new Parcelable.Creator<WalletBalanceEntity>() {

		@Override
		public WalletBalanceEntity createFromParcel(Parcel source) {
			return new WalletBalanceEntity(source);
		}

		@Override
		public WalletBalanceEntity[] newArray(int size) {
			return new WalletBalanceEntity[size];
		}

	};

	public WalletBalanceEntity() {

	}

	public WalletBalanceEntity(Parcel in) {
		id = in.readInt();
		type = in.readInt();// 类型
		objid = in.readInt();// 对象id
		remark = in.readString();// 描述
		money = in.readDouble();// 余额
		dateline = in.readString();// 发表时间
		uid = in.readInt();// 用户id
		status = in.readInt();// 状态
	}
	public static String GET_ALL = "chatbar_space.php?do=detail&hhhh=102&view=all";
	public static String GET_RECHARGE = "chatbar_space.php?do=detail&jjjj=102&view=recharge";
	public static String GET_EARNINGS = "chatbar_space.php?do=detail&gggg=102&view=earnings";
	
	private static final String PARAMS_KEY[] = new String[] { "starttime", "endtime", "page" };

	// 三个明细地址使用相同的参数名
	static {
		// All three paths map to the same array instance, so a change to its elements shows up for
		// each of them.
		REQUEST_PARAMS_KEY.put(GET_ALL, PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(GET_RECHARGE, PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(GET_EARNINGS, PARAMS_KEY);
	}
	
	public int id;
	public int type;// 类型
	public int objid;// 对象id
	public String remark;// 描述
	public double money;// 余额
	public String dateline;// 发表时间
	public int uid;// 用户id
	public int status;// 状态

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(type);
		out.writeInt(objid);
		out.writeString(remark);
		out.writeDouble(money);
		out.writeString(dateline);
		out.writeInt(uid);
		out.writeInt(status);
	}

	/**
	 * Returns remark, or an empty string when remark is null, so callers always get a non-null
	 * value.
	 */
	public CharSequence getTypte() {
		if (remark != null)
		return remark;
		return "";
	}

}
