/*
 * Lets Parcel rebuild MyService through its Parcel constructor and allocate typed arrays, backing
 * MyService.CREATOR.
 */
package com.lordalor.chatbar.bean;

import android.os.Parcel;
import android.os.Parcelable;

class MyServiceCreator implements Parcelable.Creator<MyService> {
	@Override
	public MyService createFromParcel(Parcel source) {
		return new MyService(source);
	}
	
	@Override
	public MyService[] newArray(int size) {
		return new MyService[size];
	}
}
