/*
 * Downloads the video at videoUrl into localVideoPath, resuming from the bytes already on disk.
 * Progress is shared through the activity's readSize, fileLength and downloading fields and
 * reported as empty messages to activity.handler, whose codes match the cases in
 * VideoProgressHandler. Clearing downloading stops the loop after the current read.
 */
package com.lordalor.chatbar.activity;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 视频下载
 *
 */
final class VideoDownloadRunnable implements Runnable {
	final FFmpegPreviewActivity activity;
	
	VideoDownloadRunnable(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.downloading = true;
	 
		HttpURLConnection connection = null;
		FileOutputStream fs = null;
		InputStream is = null;
		try {
			connection = (HttpURLConnection) new URL(activity.videoUrl).openConnection();
			File file = new File(activity.localVideoPath);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// The existing file length is the resume offset sent in the RANGE header, so 1000000
			// bytes gives bytes=1000000-.
			activity.readSize = file.length();
			fs = new FileOutputStream(file, true);
			connection.setRequestProperty("User-Agent", "NetFox");
			// 从已下载的位置继续下载
			connection.setRequestProperty("RANGE", "bytes=" + activity.readSize + "-");
			is = connection.getInputStream();
			if (activity.readSize > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				// The server sent the whole body, so the file starts again from zero.
				fs.close();
				fs = new FileOutputStream(file, false);
				activity.readSize = 0;
			}
			activity.fileLength = connection.getContentLength();
			// No content length means the total is unknown, so the loop is skipped; the finally
			// block still clears downloading and sends 3.
			if (activity.fileLength == -1) {
				return;
			}
			// On a partial reply the content length counts only the remaining bytes, so adding the
			// offset gives the full size, e.g. 3000000 + 1000000 = 4000000.
			activity.fileLength += activity.readSize;
			byte[] buffer = new byte[4096];
			int len = 0;
			long lastSize = 0L;
			activity.handler.sendEmptyMessage(0);// 加载
			while ((len = is.read(buffer)) != -1 && activity.downloading) {
				try {
					fs.write(buffer, 0, len);
					activity.readSize += len;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!activity.bufferReady) {
					// Until the buffer is ready, code 1 is sent each time more than 2048000 bytes
					// have arrived since the last mark, and code 10 otherwise to refresh the
					// percentage.
					if (activity.readSize - lastSize > 2048000L) {
						lastSize = activity.readSize;
						LogUtils.d("readSize=" + activity.readSize + "-READY_BUFF=2048000");
						activity.handler.sendEmptyMessage(1);// 缓存准备
					}
					else {
						activity.handler.sendEmptyMessage(10);
					}
				} else {
					// Once ready, the step grows with playback errors: errorCount 0 needs 512000
					// new bytes and errorCount 2 needs 1536000 before code 2 asks the player to
					// retry.
					if (activity.readSize - lastSize > (activity.errorCount + 1) * 512000) {
						lastSize = activity.readSize;
						LogUtils.d("readSize=" + activity.readSize + "-READY_BUFF=" + (activity.errorCount + 1) * 512000);
						activity.handler.sendEmptyMessage(2);// 缓存有修改
					} else if (activity.playFailed) {
						activity.handler.sendEmptyMessage(10);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);// 加载失败
		} finally {
			activity.downloading = false;
			activity.handler.sendEmptyMessage(3);// 缓存下载完毕
			try {
				if (fs != null) {
					fs.close();
				}
			} catch (IOException e) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
