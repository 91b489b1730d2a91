/*
 * Holds one forwarded status and turns its message, a chain of JSON objects, into styled display
 * text. getMessageHandled parses the chain into a SpannableStringBuilder in which each forwarder's
 * name links to their profile through DoingReprintEntity$ForwardClickableSpan. The entity also
 * moves between Android components as sixteen Parcel strings, read and written in the same order.
 */
package com.lordalor.chatbar.entity;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.lordalor.chatbar.util.JsonUtil;

import java.util.List;

/**
 * 转发model
 * 
 */

public class DoingReprintEntity implements Parcelable {

	public String	nickname;
	public String	uid;
	public String	background;
	public String	bigface;
	public String	middleface;
	public String	smallface;
	public String	dateline;
	public String	message;
	public String	id;
	public String	upid;
	public String	doid;
	public String	username;
	public String	ip;
	public String	grade;
	public String	refresh;
	public String	nick;
	
	
	public DoingReprintEntity() {
	}

	public DoingReprintEntity(Parcel parcel) {
		this.nickname=parcel.readString();
		this.uid=parcel.readString();
		this.background=parcel.readString();
		this.bigface=parcel.readString();
		this.middleface=parcel.readString();
		this.smallface=parcel.readString();
		this.dateline=parcel.readString();
		this.message=parcel.readString();
		this.id=parcel.readString();
		this.upid=parcel.readString();
		this.doid=parcel.readString();
		this.username=parcel.readString();
		this.ip=parcel.readString();
		this.grade=parcel.readString();
		this.refresh=parcel.readString();
		this.nick=parcel.readString();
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
		dest.writeString(this.dateline);
		dest.writeString(this.message);
		dest.writeString(this.id);
		dest.writeString(this.upid);
		dest.writeString(this.doid);
		dest.writeString(this.username);
		dest.writeString(this.ip);
		dest.writeString(this.grade);
		dest.writeString(this.refresh);
		dest.writeString(this.nick);
	}

	public static final Parcelable.Creator<DoingReprintEntity> CREATOR = new Parcelable.Creator<DoingReprintEntity>() {
		@Override
		public DoingReprintEntity createFromParcel(Parcel source) {
			return new DoingReprintEntity(source);
		}

		@Override
		public DoingReprintEntity[] newArray(int size) {
			return new DoingReprintEntity[size];
		}
	};

	/**
	 * 对json数据格式化处理
	 * 
	 * @param activity
	 * @return
	 */
	public CharSequence getMessageHandled(Activity activity) {

		SpannableStringBuilder builder = new SpannableStringBuilder();
		String fowardMsgFomtStr = "//@%s";
		try {
			// message holds JSON objects joined by commas but without brackets; wrapping it in [ ]
			// lets it parse as one array.
			List<DoingReprintEntity$FromdoChild> fromdoChilds = (List<DoingReprintEntity$FromdoChild>) JsonUtil.fromJson("[" + message + "]", List.class, DoingReprintEntity$FromdoChild.class);
			// The first element is the original text and is appended with no name or link.
			builder.append(fromdoChilds.get(0).m);
			// For example, elements {m:"hi"} and {m:"ok", n:"B"} yield "hi//@B:ok", with only
			// "//@B" clickable.
			for (int i = 1, c = fromdoChilds.size(); i < c; i++) {
				DoingReprintEntity$FromdoChild child = fromdoChilds.get(i);
				String fowardUserName = String.format(fowardMsgFomtStr, child.n);
				SpannableString ss = new SpannableString(fowardUserName + ":" + child.m);
				//匿名用户不控制点击事件
				if(!"匿名".equals(child.n)){
					DoingReprintEntity$ForwardClickableSpan span = new DoingReprintEntity$ForwardClickableSpan(activity, child);
					// The span covers only the "//@name" part, not the colon or the content after
					// it.
					ss.setSpan(span, 0, fowardUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				builder.append(ss);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return builder;
	}

}
