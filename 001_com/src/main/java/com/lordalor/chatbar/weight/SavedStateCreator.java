/*
 * A raw Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState from a parcel and
 * allocates arrays of it; the byte argument only selects the constructor.
 */
package com.lordalor.chatbar.weight;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	SavedStateCreator() {
	}

	public final Object createFromParcel(Parcel parcel) {
		return new PagerSlidingTabStrip.SavedState(parcel, (byte) 0);
	}

	public final Object[] newArray(int size) {
		return new PagerSlidingTabStrip.SavedState[size];
	}
	
}
