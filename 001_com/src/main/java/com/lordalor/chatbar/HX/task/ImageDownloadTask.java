package com.lordalor.chatbar.HX.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lordalor.chatbar.HX.cache.ImageCache;

/**
 * Loads a chat picture's thumbnail for the list. Parameters: thumbnail path, local full-size path, remote path,
 * chat type, ImageView, Activity, EMMessage. Without a thumbnail file the local full-size picture is scaled down.
 */
public class ImageDownloadTask extends AsyncTask<Object, Void, Bitmap> {
	static final int THUMB_SIZE = 160;
	private String thumbnailPath;
	private ImageView imageView;

	@Override
	protected Bitmap doInBackground(Object... params) {
		thumbnailPath = (String) params[0];
		imageView = (ImageView) params[4];
		Bitmap bitmap = ImageLoadTask.decodeScaled(thumbnailPath, THUMB_SIZE, THUMB_SIZE);
		return bitmap != null ? bitmap : ImageLoadTask.decodeScaled((String) params[1], THUMB_SIZE, THUMB_SIZE);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			ImageCache.getInstance().put(thumbnailPath, bitmap);
			imageView.setImageBitmap(bitmap);
		}
	}
}
