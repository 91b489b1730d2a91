// Short name the code uses for android-async-http's AsyncHttpClient; hands each call on to it.
package com.loopj.android.http;

import org.apache.http.client.HttpClient;

public class a extends AsyncHttpClient {
	public HttpClient a() { return getHttpClient(); }

	public RequestHandle a(String url, ResponseHandlerInterface handler) { return get(url, handler); }

	public RequestHandle a(String url, RequestParams params, ResponseHandlerInterface handler) { return get(url, params, handler); }

	public RequestHandle b(String url, RequestParams params, ResponseHandlerInterface handler) { return post(url, params, handler); }
}
