/*
 * Receives the image loader's completion callback for ChatActivity and posts a
 * SetBackgroundRunnable2 carrying the loaded bitmap to the UI thread, where it becomes the root
 * layout's background.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ActivityImageListener extends SimpleImageLoadingListener {

	final ChatActivity activity;

	ActivityImageListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap bitmap) {
		activity.runOnUiThread(new SetBackgroundRunnable2(this,bitmap));
	}
}
