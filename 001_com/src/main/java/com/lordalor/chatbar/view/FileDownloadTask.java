/*
 * Downloads a URL into a local file, resuming from the file's current length through an HTTP Range
 * header. Progress is kept in fields shared with the controller: loading, downloadedBytes and
 * totalBytes. Setting loading to false from elsewhere stops the loop after the current chunk.
 * Handler message 1 is sent per chunk and message 3 at the end, both only when notifyProgress is
 * set, and message 2 on any exception.
 */
package com.lordalor.chatbar.view;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class FileDownloadTask implements Runnable {

	final CollectShareController outer;
	private final boolean notifyProgress;
	private final String url;
	private final String filePath;

	FileDownloadTask(CollectShareController controller, boolean notifyProgress, String url, String filePath) {
		outer = controller;
		this.notifyProgress = notifyProgress;
		this.url = url;
		this.filePath = filePath;
	}

	public void run() {
		InputStream inputStream = null;
		outer.loading = true;
		FileOutputStream fos = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
			File file = new File(this.filePath);

			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// The current file length is the resume offset, and the stream is opened in append
			// mode.
			outer.downloadedBytes = file.length();
			fos = new FileOutputStream(file, true);
			// resume from what is already on disk
			conn.setRequestProperty("User-Agent", "NetFox");
			conn.setRequestProperty("RANGE", "bytes=" + outer.downloadedBytes + "-");
			inputStream = conn.getInputStream();
			// A 200 reply while bytes already exist means the server ignored the range. The file
			// is therefore reopened in overwrite mode and the count reset, while a 206 reply keeps
			// appending.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && outer.downloadedBytes > 0) {
				// the server sent the whole body, so start the file again
				fos.close();
				fos = new FileOutputStream(file, false);
				outer.downloadedBytes = 0;
			}
			outer.totalBytes = conn.getContentLength();

			// An unknown length (-1) returns without reading anything, but the finally block still
			// clears loading and sends message 3.
			if (this.outer.totalBytes == -1L) return;

			// The content length covers only the remaining bytes. For example, 1000 bytes on disk
			// plus a Content-Length of 500 gives a total of 1500.
			this.outer.totalBytes += this.outer.downloadedBytes;

			byte[] data = new byte[4096];
			int nLoadSize = 0;
			while (((nLoadSize = inputStream.read(data)) != -1) && (outer.loading)) {
				try {
					fos.write(data, 0, nLoadSize);
					this.outer.downloadedBytes += nLoadSize;
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
				if (notifyProgress) outer.progressHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			outer.progressHandler.sendEmptyMessage(2);
		} finally {
			// loading is cleared on every exit path, so the controller never sees a finished task
			// as still running.
			outer.loading = false;
			if (notifyProgress) outer.progressHandler.sendEmptyMessage(3);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
