/*
 * Image-loader listener that sets the chat activity's root layout background to the loaded bitmap.
 * The start, failure and cancel callbacks do nothing, so after a failed load the background stays
 * as it was.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BackgroundImageLoadingListener2 implements ImageLoadingListener {
    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @SuppressWarnings("deprecation")
	public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        // The view argument is ignored: the bitmap always goes to activity.rootLayout, wrapped in
        // a BitmapDrawable built with null Resources.
        Drawable  bitmapDrawable = new BitmapDrawable(null, loadedImage);
        activity.rootLayout.setBackground(bitmapDrawable);
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

	BackgroundImageLoadingListener2(ChatActivity activity) {
    	this.activity = activity;
	}

	private final ChatActivity activity;
}
