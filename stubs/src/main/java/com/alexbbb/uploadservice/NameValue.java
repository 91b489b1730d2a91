// Replacement for android-upload-service NameValue: a request parameter or header (a = name, b = value).
package com.alexbbb.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

public final class NameValue implements Parcelable {
	public final String a, b;

	public NameValue(String name, String value) { a = name; b = value; }

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) { out.writeString(a); out.writeString(b); }

	public static final Creator<NameValue> CREATOR = new Creator<NameValue>() {
		public NameValue createFromParcel(Parcel in) { return new NameValue(in.readString(), in.readString()); }
		public NameValue[] newArray(int size) { return new NameValue[size]; }
	};
}
