/*
 * Downloads one TaskMessage URL into its local file, resuming from the bytes already on disk, and
 * reports to a Handler by message code: 0 when reading starts, 1 once the task is ready, 2 with a
 * percentage in arg1, 4 on failure, and 3 with no obj after every attempt that passes the null
 * check. Progress and control are shared through fields of the TaskMessage: offset, total, done
 * and paused are read and written here, and paused can be set from another caller to stop the read
 * loop.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class FileDownloader{
	Handler handler;

	public FileDownloader(Handler handler) {
		this.handler = handler;
	}

	public final void download(MediaPlayerDialog.TaskMessage taskMessage) {
		if (taskMessage == null) {
			return;
		}
		URL url;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		// Counted for every call that gets past the null check, before any network work, so failed
		// attempts also raise retries.
		taskMessage.retries++;
		taskMessage.running = true;
		taskMessage.done = false;
		try {
			url = new URL(taskMessage.url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			File file = new File(taskMessage.localPath);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// The existing file length becomes the start offset; a missing file is created empty,
			// giving an offset of 0.
			taskMessage.offset = file.length();
			fileOutputStream = new FileOutputStream(file, true);
			httpURLConnection.setRequestProperty("User-Agent", "ZTKJ");
			// resume from the bytes already on disk
			httpURLConnection.setRequestProperty("RANGE", "bytes=" + taskMessage.offset + "-");
			// getContentLength opens the connection, so both request headers have to be set above
			// this line; with a range request it is the count of remaining bytes.
			taskMessage.total = httpURLConnection.getContentLength();
			// A full reply to a ranged request restarts the file from the beginning.
			if (taskMessage.offset > 0 && httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				fileOutputStream.close();
				fileOutputStream = new FileOutputStream(file, false);
				taskMessage.offset = 0;
			}
			// A negative length, as when the server sends none, is reported as a failure (4); the
			// finally block still follows with 3.
			if (taskMessage.total < 0) {
				taskMessage.running = false;
				Message failedMessage = this.handler.obtainMessage(4);
				failedMessage.obj = taskMessage;
				this.handler.sendMessage(failedMessage);
				return;
			} else if (taskMessage.total < 1) {
				if (!taskMessage.paused && !taskMessage.done) {
					Message doneMessage = this.handler.obtainMessage(1);
					doneMessage.obj = taskMessage;
					this.handler.sendMessage(doneMessage);
				}
				return;
			}
			// Turns the remaining length into the full size: 300,000 bytes on disk plus a reply of
			// 700,000 gives total 1,000,000. After a full 200 reply offset is 0, so total stays
			// the reply length.
			taskMessage.total += taskMessage.offset;
			byte[] buffer = new byte[4096];
			this.handler.sendEmptyMessage(0);
			inputStream = httpURLConnection.getInputStream();
			// Starts at 0 rather than at the resume offset, so a file resumed at 3,000,000 bytes
			// crosses the 2,048,000 threshold on the first read and is marked done at once.
			long lastReportedOffset = 0L;
			while (true) {
				int read = inputStream.read(buffer);
				// paused is checked before each write, so a paused task may leave the last buffer
				// read but not written.
				if (read == -1 || taskMessage.paused) {
					break;
				}
				try {
					fileOutputStream.write(buffer, 0, read);
					taskMessage.offset += read;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (taskMessage.done) {
					// Once done, progress (2) is sent every 512,000 × (mode + 1) bytes: with mode
					// 0 that is every 512,000, with mode 1 every 1,024,000. offset 1,000,000 of
					// total 4,000,000 gives arg1 25.
					if (taskMessage.offset - lastReportedOffset > 512000 * (taskMessage.mode + 1)) {
						lastReportedOffset = taskMessage.offset;
						Message progressMessage = this.handler.obtainMessage(2);
						if (taskMessage.total > 0) {
							progressMessage.arg1 = (int) (((((double) taskMessage.offset) * 100.0d) / ((double) taskMessage.total)) * 1.0d);
						} else {
							progressMessage.arg1 = 100;
						}
						this.handler.sendMessage(progressMessage);
					}
				} else if (taskMessage.offset - lastReportedOffset > 2048000) {
					lastReportedOffset = taskMessage.offset;
					taskMessage.done = true;
					Message doneMessage = this.handler.obtainMessage(1);
					doneMessage.obj = taskMessage;
					this.handler.sendMessage(doneMessage);
				}
			}
			// Covers downloads that end before the ready threshold; if done is already set,
			// message 1 was sent inside the loop and is not repeated.
			if (!taskMessage.paused && !taskMessage.done) {
				Message doneMessage = this.handler.obtainMessage(1);
				doneMessage.obj = taskMessage;
				this.handler.sendMessage(doneMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message failedMessage = this.handler.obtainMessage(4);
			failedMessage.obj = taskMessage;
			this.handler.sendMessage(failedMessage);
		} finally {
			// Runs on every exit from the try, including the early returns, so message 3 follows 1
			// or 4 each time.
			taskMessage.finishAttempt();
			Message stoppedMessage = this.handler.obtainMessage(3);
			stoppedMessage.obj = null;
			this.handler.sendMessage(stoppedMessage);
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					// close failures are ignored
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// close failures are ignored
				}
			}
		}
	}
}
