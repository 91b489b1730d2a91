// Local replacement of the chat SDK: file transfer between the local file store and a local path, with progress.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class HttpFileManager {
	private final String storageUrl;

	public HttpFileManager(Context context, String storageUrl) {
		this.storageUrl = storageUrl;
	}

	/** Copies the stored file named by remoteUrl (a path, file: URL or a name in the store) to localPath. */
	public void downloadFile(String remoteUrl, String localPath, String appKey, Map<String, String> headers, CloudOperationCallback callback) {
		if (remoteUrl == null || localPath == null) {
			callback.onError("no file to transfer");
			return;
		}
		String path = remoteUrl.startsWith("file://") ? remoteUrl.substring(7) : remoteUrl;
		File src = new File(path);
		if (!src.isAbsolute() && storageUrl != null)
			src = new File(storageUrl, path);
		try {
			copy(src, new File(localPath), callback);
			callback.onSuccess(localPath);
		} catch (IOException e) {
			new File(localPath).delete();
			callback.onError(e.getMessage());
		}
	}

	static void copy(File src, File dst, CloudOperationCallback callback) throws IOException {
		if (src.getCanonicalPath().equals(dst.getCanonicalPath()))
			return;
		if (dst.getParentFile() != null)
			dst.getParentFile().mkdirs();
		long total = Math.max(1, src.length()), done = 0;
		int last = -1;
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buf = new byte[16384];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					done += n;
					int p = (int) (done * 100 / total);
					if (p != last && callback != null)
						callback.onProgress(last = p);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
