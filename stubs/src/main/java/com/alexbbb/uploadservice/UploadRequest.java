// Replacement for android-upload-service UploadRequest: what one upload sends (a = notification, b = method, c = context, d = id, e = url, f = cache dir, g = files, h = headers, i = parameters).
package com.alexbbb.uploadservice;

import android.content.Context;

import java.util.ArrayList;

public class UploadRequest {
	public UploadNotificationConfig a = new UploadNotificationConfig("", "", "", "");
	public String b = "POST";
	public final Context c;
	public final String d, e;
	public String f;
	public final ArrayList<FileToUpload> g = new ArrayList<FileToUpload>();
	public final ArrayList<NameValue> h = new ArrayList<NameValue>();
	public final ArrayList<NameValue> i = new ArrayList<NameValue>();

	public UploadRequest(Context context, String uploadId, String serverUrl) {
		c = context; d = uploadId; e = serverUrl;
		f = context.getCacheDir() == null ? null : context.getCacheDir().getAbsolutePath();
	}

	public void setNotificationConfig(int icon, String title, String message, String completed, String error, boolean autoClearOnSuccess) {
		a = new UploadNotificationConfig(icon, title, message, completed, error, autoClearOnSuccess);
	}
}
