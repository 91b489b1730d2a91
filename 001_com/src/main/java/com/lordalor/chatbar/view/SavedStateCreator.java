/*
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState objects from a Parcel and
 * allocates arrays of that type for the framework.
 */
package com.lordalor.chatbar.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordalor.chatbar.view.autoviewpage.CirclePageIndicator;

public final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel input) {
		return new CirclePageIndicator.SavedState(input);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CirclePageIndicator.SavedState[size];
	}
}
