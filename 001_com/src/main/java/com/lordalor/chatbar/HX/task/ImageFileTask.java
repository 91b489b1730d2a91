package com.lordalor.chatbar.HX.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordalor.chatbar.HX.cache.ImageCache;

/**
 * Loads a video message's thumbnail file. Parameters: thumbnail path, remote thumbnail path, ImageView, Activity,
 * EMMessage, adapter. Once cached the adapter is refreshed, so its next bind finds the bitmap and adds the click handler.
 */
public class ImageFileTask extends AsyncTask<Object, Void, Bitmap> {
	private String thumbnailPath;
	private ImageView imageView;
	private BaseAdapter adapter;

	@Override
	protected Bitmap doInBackground(Object... params) {
		thumbnailPath = (String) params[0];
		imageView = (ImageView) params[2];
		adapter = (BaseAdapter) params[5];
		return ImageLoadTask.decodeScaled(thumbnailPath, ImageDownloadTask.THUMB_SIZE, ImageDownloadTask.THUMB_SIZE);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			ImageCache.getInstance().put(thumbnailPath, bitmap);
			imageView.setImageBitmap(bitmap);
			adapter.notifyDataSetChanged();
		}
	}
}
