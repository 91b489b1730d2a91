// Short name the code uses for android-upload-service's UploadRequest.
package com.alexbbb.uploadservice;

import android.content.Context;

public class d extends UploadRequest {
	public d(Context context, String uploadId, String serverUrl) { super(context, uploadId, serverUrl); }
}
