// Short name the code uses for android-async-http's AsyncHttpResponseHandler; progress is also given as ints.
package com.loopj.android.http;

public abstract class g extends AsyncHttpResponseHandler {
	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		onProgress((int) bytesWritten, (int) totalSize);
	}

	public void onProgress(int bytesWritten, int totalSize) {}
}
