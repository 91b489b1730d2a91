// Replacement for the cloud-storage client's upload manager: a multipart POST (token, key, file) to the app server's "upload" page, answered with {"key","hash"}.
package com.b.a.b;

import android.os.Handler;
import android.os.Looper;

import com.b.a.a.f;
import com.lordalor.chatbar.app.MobileApplication;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class j {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final com.b.a.b.a.a recorder;

	public j() { this(null, (byte) 0); }

	public j(com.b.a.b.a.a recorder, byte unused) { this.recorder = recorder; }

	/** The upload address: the app server's address followed by "upload". */
	protected String url() {
		String base = MobileApplication.getInstance().serverAddress;
		return (base.endsWith("/") ? base : base + "/") + "upload";
	}

	public void a(final File file, final String key, final String token, final h handler, final m options) {
		start(key, token, handler, options, file, null);
	}

	public void a(final byte[] data, final String key, final String token, final h handler, final m options) {
		start(key, token, handler, options, null, data);
	}

	private void start(final String key, final String token, final h handler, final m options, final File file, final byte[] data) {
		new Thread("upload " + key) {
			@Override
			public void run() {
				f info;
				JSONObject json = null;
				try {
					// the server answers whether the file is there; a finished upload leaves no resume record
					String[] res = send(key, token, options, file, data);
					int code = Integer.parseInt(res[0]);
					if (code == 200) json = new JSONObject(res[1]);
					info = new f(code, code == 200 ? null : res[1]);
					if (json != null && recorder != null && key != null) recorder.b(key);
				} catch (Exception e) {
					info = new f(options != null && options.b != null && options.b.isCancelled() ? -2 : -1, String.valueOf(e.getMessage()));
				}
				final f result = info;
				final JSONObject response = json;
				MAIN.post(new Runnable() {
					public void run() { if (handler != null) handler.complete(key, result, response); }
				});
			}
		}.start();
	}

	private String[] send(final String key, String token, final m options, File file, byte[] data) throws IOException {
		String b = "----" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection c = (HttpURLConnection) new URL(url()).openConnection();
		try {
			c.setDoOutput(true);
			c.setConnectTimeout(30000);
			c.setReadTimeout(60000);
			c.setRequestMethod("POST");
			c.setChunkedStreamingMode(8192);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
			OutputStream os = c.getOutputStream();
			StringBuilder head = new StringBuilder();
			head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n").append(token).append("\r\n");
			if (key != null) head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n").append(key).append("\r\n");
			String name = file != null ? file.getName() : key != null ? key : "data";
			head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(name)
					.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			os.write(head.toString().getBytes("UTF-8"));
			final int total = (int) (file != null ? file.length() : data.length);
			InputStream in = file != null ? new FileInputStream(file) : new ByteArrayInputStream(data);
			byte[] buf = new byte[8192];
			int sent = 0, posted = 0;
			try {
				for (int n; (n = in.read(buf)) != -1;) {
					if (options != null && options.b != null && options.b.isCancelled()) throw new IOException("cancelled");
					os.write(buf, 0, n);
					sent += n;
					if (options != null && options.a != null && (sent == total || sent - posted >= 65536)) {
						posted = sent;
						final int s = sent;
						MAIN.post(new Runnable() { public void run() { options.a.progress(key, s, total); } });
					}
				}
			} finally {
				in.close();
			}
			os.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
			os.close();
			int code = c.getResponseCode();
			InputStream rs = code >= 400 ? c.getErrorStream() : c.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if (rs != null) {
				for (int n; (n = rs.read(buf)) != -1;) bos.write(buf, 0, n);
				rs.close();
			}
			String body = bos.toString("UTF-8");
			return new String[] { String.valueOf(code), code == 614 ? "file exists" : body };
		} finally {
			c.disconnect();
		}
	}
}
