// Replacement for xUtils HttpHandler: runs one request over HttpURLConnection and reports to the callback on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

public class HttpHandler<T> implements Runnable {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final String method, url, target;
	private final RequestParams params;
	private final RequestCallBack<T> callback;
	private final boolean autoResume, autoRename, onMain;
	private final int timeout;
	private volatile boolean cancelled;
	private volatile HttpURLConnection conn;
	private long lastLoading;

	public HttpHandler(String method, String url, RequestParams params, String target, boolean autoResume, boolean autoRename,
			int timeout, RequestCallBack<T> callback, boolean onMain) {
		this.method = method; this.url = url; this.params = params == null ? new RequestParams() : params; this.target = target;
		this.autoResume = autoResume; this.autoRename = autoRename; this.timeout = timeout; this.callback = callback; this.onMain = onMain;
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection c = conn;
		if (c != null) c.disconnect();
	}

	public boolean isCancelled() { return cancelled; }

	private void post(Runnable r) {
		if (callback == null) return;
		if (onMain) MAIN.post(r); else r.run();
	}

	private void loading(final long total, final long current, final boolean up, boolean force) {
		long now = System.currentTimeMillis();
		if (!force && now - lastLoading < 100) return;
		lastLoading = now;
		post(new Runnable() { public void run() { callback.onLoading(total, current, up); } });
	}

	private static String enc(String s) throws IOException { return URLEncoder.encode(s == null ? "" : s, "UTF-8"); }

	private static String form(List<String[]> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) sb.append(sb.length() > 0 ? "&" : "").append(enc(p[0])).append('=').append(enc(p[1]));
		return sb.toString();
	}

	@Override
	public void run() {
		post(new Runnable() { public void run() { callback.onStart(); } });
		try {
			final Object result = execute();
			final int code = conn.getResponseCode();
			final String reason = conn.getResponseMessage();
			if (cancelled) throw new IOException("cancelled");
			post(new Runnable() {
				@SuppressWarnings("unchecked")
				public void run() { callback.onSuccess(new ResponseInfo<T>((T) result, code, reason)); }
			});
		} catch (final HttpException e) {
			post(new Runnable() { public void run() { callback.onFailure(e, e.getMessage()); } });
		} catch (final Exception e) {
			if (cancelled) post(new Runnable() { public void run() { callback.onCancelled(); } });
			else post(new Runnable() { public void run() { callback.onFailure(new HttpException(e), String.valueOf(e.getMessage())); } });
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private Object execute() throws Exception {
		boolean get = !"POST".equals(method) && !"PUT".equals(method);
		List<String[]> q = new java.util.ArrayList<String[]>(params.query);
		if (get) q.addAll(params.body);
		String full = url;
		if (!q.isEmpty()) full += (url.contains("?") ? "&" : "?") + form(q);
		File out = target == null ? null : new File(target);
		long start = out != null && autoResume && out.exists() ? out.length() : 0;
		conn = (HttpURLConnection) new URL(full).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(method);
		if (start > 0) conn.setRequestProperty("Range", "bytes=" + start + "-");
		if (!get) writeBody();
		int code = conn.getResponseCode();
		if (code == 416 && start > 0) return out;
		if (code >= 300) {
			InputStream es = conn.getErrorStream();
			String msg = es == null ? conn.getResponseMessage() : new String(read(es, null, 0), "UTF-8");
			throw new HttpException(code, msg);
		}
		InputStream in = conn.getInputStream();
		long total = conn.getContentLength();
		if (out == null) return new String(read(in, null, total), "UTF-8");
		if (out.getParentFile() != null) out.getParentFile().mkdirs();
		boolean append = start > 0 && code == 206;
		OutputStream os = new FileOutputStream(out, append);
		try {
			read(in, os, total < 0 ? -1 : total + (append ? start : 0));
		} finally {
			os.close();
		}
		String cd = conn.getHeaderField("Content-Disposition");
		int i = cd == null ? -1 : cd.indexOf("filename=");
		if (autoRename && i >= 0) {
			File renamed = new File(out.getParentFile(), cd.substring(i + 9).replace("\"", "").trim());
			if (out.renameTo(renamed)) out = renamed;
		}
		return out;
	}

	private byte[] read(InputStream in, OutputStream os, long total) throws IOException {
		ByteArrayOutputStream bos = os == null ? new ByteArrayOutputStream() : null;
		OutputStream dst = os == null ? bos : os;
		long current = os != null && total > 0 && conn.getResponseCode() == 206 ? new File(target).length() : 0;
		byte[] buf = new byte[8192];
		try {
			for (int n; (n = in.read(buf)) != -1;) {
				if (cancelled) throw new IOException("cancelled");
				dst.write(buf, 0, n);
				current += n;
				if (callback != null) loading(total, current, false, false);
			}
		} finally {
			in.close();
		}
		if (callback != null) loading(total, current, false, true);
		return bos == null ? null : bos.toByteArray();
	}

	private void writeBody() throws IOException {
		conn.setDoOutput(true);
		byte[] head;
		if (params.files.isEmpty()) {
			head = form(params.body).getBytes("UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(head.length);
			OutputStream os = conn.getOutputStream();
			os.write(head);
			os.close();
			return;
		}
		String b = "----" + UUID.randomUUID().toString().replace("-", "");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		conn.setChunkedStreamingMode(8192);
		long total = 0, current = 0;
		for (Object[] f : params.files) total += ((File) f[1]).length();
		OutputStream os = conn.getOutputStream();
		for (String[] p : params.body)
			os.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n").getBytes("UTF-8"));
		byte[] buf = new byte[8192];
		for (Object[] f : params.files) {
			File file = (File) f[1];
			os.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				for (int n; (n = in.read(buf)) != -1;) {
					if (cancelled) throw new IOException("cancelled");
					os.write(buf, 0, n);
					current += n;
					loading(total, current, true, false);
				}
			} finally {
				in.close();
			}
			os.write("\r\n".getBytes("UTF-8"));
		}
		os.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		os.close();
		loading(total, current, true, true);
	}
}
