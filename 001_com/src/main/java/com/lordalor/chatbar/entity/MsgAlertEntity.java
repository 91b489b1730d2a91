/*
 * Holds one chat group's alert setting along with its ids, picture and names, and passes through
 * Parcel in one fixed order. msgalert keeps the server's code as a string, and the boolean helpers
 * convert between that code and true or false.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊吧消息提醒设置
 */
public class MsgAlertEntity implements Parcelable {

	/**
	 * 聊吧ID
	 */
	public String cgid;
	/**
	 * 接受信息操作 1 接受 2不接收
	 */
	public String msgalert;
	/**
	 * 聊吧图片
	 */
	public String pic;
	/**
	 * 群名称
	 */
	public String cgname;
	/**
	 * 聊吧tagid
	 */
	public String tagid;
	/**
	 * 原名
	 */
	public String tagname;
	/**
	 * 环信的聊吧ID
	 */
	public String hxgroupid;

	public static final Parcelable.Creator<MsgAlertEntity> CREATOR = new Parcelable.Creator<MsgAlertEntity>() {
		public MsgAlertEntity createFromParcel(Parcel in) {
			return new MsgAlertEntity(in);
		}

		public MsgAlertEntity[] newArray(int size) {
			return new MsgAlertEntity[size];
		}
	};

	/**
	 * Reads the seven strings in the order writeToParcel writes them.
	 */
	public MsgAlertEntity(Parcel in) {
		this.cgid = in.readString();
		this.msgalert = in.readString();
		this.pic = in.readString();
		this.cgname = in.readString();
		this.tagid = in.readString();
		this.tagname = in.readString();
		this.hxgroupid = in.readString();
	}

	public MsgAlertEntity() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.cgid);
		dest.writeString(this.msgalert);
		dest.writeString(this.pic);
		dest.writeString(this.cgname);
		dest.writeString(this.tagid);
		dest.writeString(this.tagname);
		dest.writeString(this.hxgroupid);
	}

	/**
	 * 是否接收聊吧消息提示
	 */
	public boolean isMsgAlert() {
		// Only "1" gives true; null, "2" or any other text gives false.
		return "1".equals(msgalert);
	}

	/**
	 * 接受信息操作 1 接受 2不接收
	 */
	public String getMsgAlert(boolean is) {
		// Uses no instance state: true maps to "1" and false maps to "2".
		return is ? "1" : "2";
	}

	/**
	 * 设置是否接收聊吧消息提示
	 *
	 * @param is 是否接收
	 */
	public void setIsMsgAlert(boolean is) {
		// After this call isMsgAlert returns is, because both methods use the same codes.
		this.msgalert = getMsgAlert(is);
	}

}
