package com.loopj.android.http;

/** Short name the code uses for android-async-http's SyncHttpClient; hands each call on to it. */
public class aj extends SyncHttpClient {
	public RequestHandle a(String url, ResponseHandlerInterface handler) { return get(url, handler); }
}
