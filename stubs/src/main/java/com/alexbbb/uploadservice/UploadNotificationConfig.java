// Replacement for android-upload-service UploadNotificationConfig: a = icon, b = title, c = in progress, d = completed, e = error text, f = clear on success.
package com.alexbbb.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

public final class UploadNotificationConfig implements Parcelable {
	public final int a;
	public final String b, c, d, e;
	public final boolean f;

	public UploadNotificationConfig(String title, String inProgress, String completed, String error) {
		this(android.R.drawable.ic_menu_upload, title, inProgress, completed, error, false);
	}

	public UploadNotificationConfig(int icon, String title, String inProgress, String completed, String error, boolean autoClearOnSuccess) {
		a = icon; b = title; c = inProgress; d = completed; e = error; f = autoClearOnSuccess;
	}

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) {
		out.writeInt(a); out.writeString(b); out.writeString(c); out.writeString(d); out.writeString(e); out.writeInt(f ? 1 : 0);
	}

	public static final Creator<UploadNotificationConfig> CREATOR = new Creator<UploadNotificationConfig>() {
		public UploadNotificationConfig createFromParcel(Parcel in) {
			return new UploadNotificationConfig(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() == 1);
		}
		public UploadNotificationConfig[] newArray(int size) { return new UploadNotificationConfig[size]; }
	};
}
