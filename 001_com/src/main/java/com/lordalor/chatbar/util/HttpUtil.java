package com.lordalor.chatbar.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/** Sends requests to the app's web server with one shared asynchronous client. */
public final class HttpUtil {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(20 * 1000);
	}

	public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
		client.post(url, params, handler);
	}

	public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
		client.get(url, params, handler);
	}

	public static void request(String url, RequestParams params, ResponseHandlerInterface handler) {
		post(url, params, handler);
	}

	public static void sendPostRequest(String url, RequestParams params, ResponseHandlerInterface handler) {
		post(url, params, handler);
	}
}
