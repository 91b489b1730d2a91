package com.lordalor.chatbar.HX.cache;

import android.graphics.Bitmap;

import com.lordalor.chatbar.app.MobileApplication;

import java.io.File;
import java.io.FileOutputStream;

/** Local places of chat images: the downloaded copy of a remote file, its thumbnail, and saved bitmaps. */
public final class ChatFileCache {

	private static String name(String path) {
		if (path == null) return "";
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Where the image of a remote URL (or a file name) is kept locally. */
	public static String getImagePath(String remoteUrl) {
		File dir = new File(MobileApplication.storageDir, "image");
		dir.mkdirs();
		return new File(dir, name(remoteUrl)).getAbsolutePath();
	}

	public static String getCachePath(String remoteUrl) {
		return getImagePath(remoteUrl);
	}

	public static String getLocalPath(String remoteUrl) {
		return getImagePath(remoteUrl);
	}

	public static String getCachedPath(String remoteUrl) {
		return getImagePath(remoteUrl);
	}

	public static String getFileUrl(String remoteUrl) {
		return getImagePath(remoteUrl);
	}

	public static String getCacheName(String remoteUrl) {
		return getImagePath(remoteUrl);
	}

	public static String getCacheKey(String remoteUrl) {
		return getImagePath(remoteUrl);
	}

	/** The thumbnail of an image: "th" before the file name, in the image folder. */
	public static String getThumbnailPath(String path) {
		File dir = new File(MobileApplication.storageDir, "image");
		dir.mkdirs();
		return new File(dir, "th" + name(path)).getAbsolutePath();
	}

	public static String getThumbnailImagePath(String path) {
		return getThumbnailPath(path);
	}

	public static String getThumbnailKey(String path) {
		return getThumbnailPath(path);
	}

	/** Saves the bitmap as JPEG under dir/fileName and returns the path, or null. */
	public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
		if (bitmap == null) return null;
		try {
			File d = new File(dir);
			d.mkdirs();
			File f = new File(d, fileName);
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
