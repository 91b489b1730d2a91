package com.lordalor.chatbar.view.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import com.lordalor.chatbar.view.TouchImageView;

import java.io.IOException;
import java.io.InputStream;

/** Zoomable picture view that loads large pictures scaled down to at most 2048 pixels a side. */
public class SubsamplingScaleImageView extends TouchImageView {
	private static final int MAX_SIDE = 2048;
	private OnImageEventListener imageEventListener;

	public SubsamplingScaleImageView(Context context) {
		super(context);
	}

	public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnImageEventListener(OnImageEventListener listener) {
		imageEventListener = listener;
	}

	public void setImage(ImageSource source) {
		Bitmap bitmap = source.bitmap;
		Exception error = null;
		if (bitmap == null && source.uri != null) {
			try {
				bitmap = decode(source.uri);
			} catch (Exception e) {
				error = e;
			}
		}
		if (bitmap != null) {
			setImageBitmap(bitmap);
		} else if (imageEventListener != null) {
			imageEventListener.onImageError(error != null ? error : new IOException("Image decode failed: " + source.uri));
		}
	}

	private Bitmap decode(String uri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		read(uri, options);
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return read(uri, options);
	}

	private Bitmap read(String uri, BitmapFactory.Options options) throws IOException {
		if (!uri.contains("://"))
			return BitmapFactory.decodeFile(uri, options);
		Uri parsed = Uri.parse(uri);
		if ("file".equals(parsed.getScheme()))
			return BitmapFactory.decodeFile(parsed.getPath(), options);
		if ("android.resource".equals(parsed.getScheme()) && parsed.getPathSegments().size() == 2) {
			int id = getResources().getIdentifier(parsed.getPathSegments().get(1), parsed.getPathSegments().get(0), parsed.getAuthority());
			return BitmapFactory.decodeResource(getResources(), id, options);
		}
		InputStream in = getContext().getContentResolver().openInputStream(parsed);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			if (in != null)
				in.close();
		}
	}
}
