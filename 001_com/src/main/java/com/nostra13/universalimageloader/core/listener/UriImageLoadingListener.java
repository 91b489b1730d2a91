/*
 * Listener base whose Bitmap completion callback does nothing, so subclasses handle completion
 * through a local file path instead.
 */
package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

public abstract class UriImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadingComplete(
			String imageUri, View view, Bitmap loadedImage) {
		
	}

	public abstract void onLoadingComplete(String imageUri, View view, String localFilePath);

}
