package com.lordalor.chatbar.view.subscaleview;

import android.graphics.Bitmap;

/** Where a SubsamplingScaleImageView takes its picture from: a ready bitmap, or a URI (file path, file://, content:// or android.resource://). */
public final class ImageSource {
	final Bitmap bitmap;
	final String uri;

	private ImageSource(Bitmap bitmap, String uri) {
		this.bitmap = bitmap;
		this.uri = uri;
	}

	public static ImageSource fromBitmap(Bitmap bitmap) {
		return new ImageSource(bitmap, null);
	}

	public static ImageSource fromUri(String uri) {
		return new ImageSource(null, uri);
	}
}
