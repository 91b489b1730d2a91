// Short name the code uses for android-async-http's SyncHttpClient; hands each call on to it.
package com.loopj.android.http;

public class aj extends SyncHttpClient {
	public RequestHandle a(String url, ResponseHandlerInterface handler) { return get(url, handler); }
}
