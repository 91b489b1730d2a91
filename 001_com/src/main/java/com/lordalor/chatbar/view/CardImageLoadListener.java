/*
 * Stores a loaded image as the card's face bitmap and then passes it on to the card's callback, if
 * one is set.
 */
package com.lordalor.chatbar.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class CardImageLoadListener extends SimpleImageLoadingListener {
	final CardView view;

	CardImageLoadListener(CardView view) {
		super();
		this.view = view;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A recycled bitmap is dropped, but a null bitmap gets past this check and clears
		// faceBitmap.
		if (loadedImage != null && loadedImage.isRecycled()) {
			return;
		}
		this.view.faceBitmap = loadedImage;
		if (this.view.callback != null) {
			this.view.callback.onImageLoaded(this.view, this.view.faceBitmap);
		}
	}

}
