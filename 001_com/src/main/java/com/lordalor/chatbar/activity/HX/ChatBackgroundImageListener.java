/*
 * Image-loader listener that posts the bitmap to the UI thread through BackgroundBitmapRunnable
 * once a load completes, so it becomes the group chat background. All other loading events keep
 * the base class's behaviour.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ChatBackgroundImageListener extends SimpleImageLoadingListener {
	final ChatGroupActivity activity;

	ChatBackgroundImageListener(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.activity.runOnUiThread(new BackgroundBitmapRunnable(this, loadedImage));
	}
}
