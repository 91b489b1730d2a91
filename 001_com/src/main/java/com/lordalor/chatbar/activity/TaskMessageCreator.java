/*
 * Parcelable.Creator that rebuilds MediaPlayerDialog.TaskMessage objects through its Parcel
 * constructor and allocates typed TaskMessage arrays of the requested size.
 */
package com.lordalor.chatbar.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class TaskMessageCreator implements Parcelable.Creator {
	TaskMessageCreator() {
	}

	@Override // android.os.Parcelable.Creator
	public final Object createFromParcel(Parcel parcel) {
		return new MediaPlayerDialog.TaskMessage(parcel);
	}

	@Override // android.os.Parcelable.Creator
	public final Object[] newArray(int i) {
		return new MediaPlayerDialog.TaskMessage[i];
	}
}
