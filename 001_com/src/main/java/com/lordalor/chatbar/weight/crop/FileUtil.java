package com.lordalor.chatbar.weight.crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordalor.chatbar.util.Const;

/** File helpers of the image pick and crop flow: a local file for a content or file Uri, and image size checks. */
public class FileUtil {

	/** The file behind the Uri; content that has no file path is copied into the cache directory. */
	public static File getFileFromUri(Context context, ContentResolver resolver, Uri uri) {
		if (uri == null)
			return null;
		if ("file".equals(uri.getScheme()))
			return new File(uri.getPath());
		if (!"content".equals(uri.getScheme()))
			return null;
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				String path = index >= 0 ? cursor.getString(index) : null;
				if (path != null && new File(path).exists())
					return new File(path);
			}
		} catch (Exception e) {
			// no data column: copy the content below
		} finally {
			if (cursor != null)
				cursor.close();
		}
		File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
		InputStream in = null;
		OutputStream out = null;
		try {
			in = resolver.openInputStream(uri);
			out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return copy;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}

	/** Width and height of the image (outWidth/outHeight), read without decoding its pixels. */
	public static BitmapFactory.Options getImageOptions(Context context, Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
		return options;
	}

	/** True when both sides of the image reach the thumbnail size, so a crop of it stays sharp. */
	public static boolean isImageSizeEnough(Context context, Uri uri) {
		BitmapFactory.Options options = getImageOptions(context, uri);
		return options.outWidth >= Const.thumbWidth && options.outHeight >= Const.thumbHeight;
	}
}
