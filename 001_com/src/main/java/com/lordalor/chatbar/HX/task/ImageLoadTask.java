package com.lordalor.chatbar.HX.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lordalor.chatbar.HX.cache.ImageCache;

import java.io.File;

/** Decodes a local image, scaled to the screen, into the big-image view and the cache; the progress bar shows meanwhile. */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private final String path;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	private final int width;
	private final int height;

	public ImageLoadTask(Activity activity, String path, ImageView imageView, ProgressBar progressBar) {
		this.path = path;
		this.imageView = imageView;
		this.progressBar = progressBar;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		this.width = metrics.widthPixels;
		this.height = metrics.heightPixels;
	}

	@Override
	protected void onPreExecute() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return decodeScaled(path, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (bitmap != null) {
			ImageCache.getInstance().put(path, bitmap);
			imageView.setImageBitmap(bitmap);
		}
	}

	/** Decodes the file with a power-of-two sample size so that it is not much larger than width x height; null if it is missing or no image. */
	static Bitmap decodeScaled(String path, int width, int height) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
