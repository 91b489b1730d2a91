package com.lordalor.chatbar.weight.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds LoadStreamHandler$TaskMessage objects from a Parcel. As a raw Creator it returns Object
 * and Object[].
 */
final class TaskMessageCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new LoadStreamHandler$TaskMessage(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LoadStreamHandler$TaskMessage[size];
	}
}
