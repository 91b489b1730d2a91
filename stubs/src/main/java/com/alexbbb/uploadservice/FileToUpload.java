// Replacement for android-upload-service FileToUpload: a = file, b = file name, c = form field name, d = content type.
package com.alexbbb.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public final class FileToUpload implements Parcelable {
	public final File a;
	public final String b, c, d;

	public FileToUpload(String path, String parameterName, String fileName, String contentType) {
		a = new File(path);
		c = parameterName;
		b = fileName == null || fileName.length() == 0 ? a.getName() : fileName;
		d = contentType == null || contentType.length() == 0 ? "application/octet-stream" : contentType;
	}

	@Override public int describeContents() { return 0; }

	@Override public void writeToParcel(Parcel out, int flags) { out.writeString(a.getAbsolutePath()); out.writeString(c); out.writeString(b); out.writeString(d); }

	public static final Creator<FileToUpload> CREATOR = new Creator<FileToUpload>() {
		public FileToUpload createFromParcel(Parcel in) { return new FileToUpload(in.readString(), in.readString(), in.readString(), in.readString()); }
		public FileToUpload[] newArray(int size) { return new FileToUpload[size]; }
	};
}
