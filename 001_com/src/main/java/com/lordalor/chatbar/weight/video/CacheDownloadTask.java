/*
 * Background job that downloads the view's videoUrl into its cachePath file, resuming from the
 * bytes already on disk. It writes its progress into the SubVideoView's shared fields and posts to
 * the view's handler: progress after each chunk, a play-attempt update when enough new data has
 * arrived, a download error, and completion on every exit. The read loop stops at the end of the
 * stream or when the view sets cancelled.
 */
package com.lordalor.chatbar.weight.video;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class CacheDownloadTask implements Runnable {

	public CacheDownloadTask(SubVideoView videoView) {
		this.videoView = videoView;
	}

	private SubVideoView videoView;

	@Override
	public final void run() {
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		try {
			videoView.downloading = true;
			// Starting from 0 means the first play-attempt update comes just after 10% is cached
			// when there were no errors.
			videoView.tryPlayCacheRate = 0;
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(
					videoView.videoUrl).openConnection();

			File file = new File(videoView.cachePath);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// Both sizes start at the existing file length, so a partial cache is resumed rather
			// than refetched.
			videoView.totalSize = videoView.downloadedSize = file.length();
			fileOutputStream = new FileOutputStream(file, true);
			// The range header asks only for bytes from the current file length onward; an empty
			// file asks for bytes=0-.
			urlConnection.setRequestProperty("User-Agent", "NetFox");
			urlConnection.setRequestProperty("RANGE", "bytes="
					+ videoView.downloadedSize + "-");

			inputStream = urlConnection.getInputStream();
			if (videoView.downloadedSize > 0
					&& urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				// The server sent the whole body, so the cache starts again from zero.
				fileOutputStream.close();
				// Reopening without append truncates the file before the full body is written.
				fileOutputStream = new FileOutputStream(file, false);
				videoView.totalSize = videoView.downloadedSize = 0;
			}

			// Content length here is the bytes still to come; 300000 bytes on disk plus 700000
			// remaining gives a total of 1000000.
			videoView.remainSize = urlConnection.getContentLength();
			if (videoView.remainSize > 0) {
				videoView.totalSize = videoView.downloadedSize
						+ videoView.remainSize;
			} else {
				// An unknown or zero length ends the task here, and the finally block still runs.
				return;
			}

			int bufferSize = 1024 * 4;
			byte[] buffer = new byte[bufferSize];
			int len = 0;
			videoView.handler
					.sendEmptyMessage(SubVideoView.VIDEO_STATE_CACHE_PROGRESS);
			while ((len = inputStream.read(buffer)) != -1 && !videoView.cancelled) {
				try {
					fileOutputStream.write(buffer, 0, len);
					// Only bytes actually written are counted; a failed write is logged and the
					// loop moves to the next chunk.
					videoView.downloadedSize += len;
				} catch (Exception e) {
					e.printStackTrace();
				}
				double cacheRate = videoView.downloadedSize * 1.0 / videoView.totalSize;
				if (videoView.logProgress) {
					LogUtils.d("cacheRate=" + cacheRate
							+ "-mTryPlayCacheRate=" + videoView.tryPlayCacheRate
							+ ",mVideoTotalSize=" + videoView.totalSize
							+ ",mAlreadyDownloadSize=" + videoView.downloadedSize
							+ ",mRemainSize=" + videoView.remainSize);
				}

				// The next trigger is the last trigger plus 0.1, scaled up 10% per player error;
				// with tryPlayCacheRate 0.2 and errorCount 2 the cache must pass 0.3 × 1.2 = 0.36.
				if (cacheRate > (videoView.tryPlayCacheRate + 0.1)
						* (1 + videoView.errorCount * 0.1)) {
					videoView.tryPlayCacheRate = cacheRate;
					videoView.handler
							.sendEmptyMessage(SubVideoView.VIDEO_STATE_CACHE_UPDATE);
				}
				videoView.handler.sendEmptyMessage(SubVideoView.VIDEO_STATE_CACHE_PROGRESS);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// The completion message from the finally block follows this one.
			videoView.handler.sendEmptyMessage(SubVideoView.VIDEO_STATE_DOWNLOAD_ERROR);
		} finally {
			// Runs on every exit, including the early return and errors, so the handler always
			// gets VIDEO_STATE_VIDEO_COMPLETION after the download stops.
			videoView.downloading = false;
			videoView.handler
					.sendEmptyMessage(SubVideoView.VIDEO_STATE_VIDEO_COMPLETION);
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
