// Replacement for xUtils HttpUtils: sends requests and downloads files over HttpURLConnection on worker threads.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) { Thread t = new Thread(r, "HttpUtils"); t.setDaemon(true); return t; }
	});
	private final int timeout;

	public HttpUtils() { this(15000); }
	public HttpUtils(int connTimeout) { timeout = connTimeout; }

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		HttpHandler<T> h = new HttpHandler<T>(method.name(), url, params, null, false, false, timeout, callBack, true);
		POOL.execute(h);
		return h;
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callback) {
		return download(HttpMethod.GET, url, target, null, autoResume, false, callback);
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
		return download(HttpMethod.GET, url, target, null, autoResume, autoRename, callback);
	}

	public HttpHandler<File> download(HttpMethod method, String url, String target, RequestParams params, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) {
		HttpHandler<File> h = new HttpHandler<File>(method.name(), url, params, target, autoResume, autoRename, timeout, callback, true);
		POOL.execute(h);
		return h;
	}

	/** Runs the download on the calling thread; the callback is called on that thread too. */
	public HttpHandler<File> syncDownload(HttpMethod method, String url, String target, RequestParams params, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) {
		HttpHandler<File> h = new HttpHandler<File>(method.name(), url, params, target, autoResume, autoRename, timeout, callback, false);
		h.run();
		return h;
	}
}
