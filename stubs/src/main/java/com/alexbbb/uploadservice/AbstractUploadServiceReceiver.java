// Replacement for android-upload-service AbstractUploadServiceReceiver: turns the upload service's status broadcasts into progress, completion and error calls.
package com.alexbbb.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class AbstractUploadServiceReceiver extends BroadcastReceiver {
	/** Action of the status broadcasts: the service's namespace "com.alexbbb" plus this suffix. */
	public static final String ACTION = "com.alexbbb.uploadservice.broadcast.status";

	/** Registers this receiver for the status broadcasts. */
	public void a(Context context) {
		if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(this, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
		else context.registerReceiver(this, new IntentFilter(ACTION));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION.equals(intent.getAction())) return;
		String id = intent.getStringExtra("id");
		switch (intent.getIntExtra("status", 0)) {
		case 1:
			onProgress(id, intent.getIntExtra("progress", 0));
			break;
		case 2:
			onCompleted(id, intent.getIntExtra("serverResponseCode", 0), intent.getStringExtra("serverResponseMessage"));
			break;
		case 3:
			Object e = intent.getSerializableExtra("errorException");
			onError(id, e instanceof Exception ? (Exception) e : new Exception(String.valueOf(e)));
			break;
		default:
			break;
		}
	}

	public void onProgress(String uploadId, int progress) { a(uploadId, progress); }

	public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) { a(uploadId, serverResponseCode, serverResponseMessage); }

	public void onError(String uploadId, Exception exception) { a(uploadId, exception); }

	/** Progress, in percent. */
	public void a(String uploadId, int progress) {}

	/** Completion, with the server's status code and body. */
	public void a(String uploadId, int serverResponseCode, String serverResponseMessage) {}

	/** Failure. */
	public void a(String uploadId, Exception exception) {}
}
