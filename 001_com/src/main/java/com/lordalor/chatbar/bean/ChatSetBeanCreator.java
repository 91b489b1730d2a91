/*
 * Rebuilds ChatSetBean objects from a Parcel and allocates typed arrays for them, as
 * ChatSetBean.CREATOR requires.
 */
package com.lordalor.chatbar.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ChatSetBeanCreator implements Parcelable.Creator<ChatSetBean> {

	@Override
	public ChatSetBean createFromParcel(Parcel source) {
		return new ChatSetBean(source);
	}

	@Override
	public ChatSetBean[] newArray(int size) {
		return new ChatSetBean[size];
	}

}
