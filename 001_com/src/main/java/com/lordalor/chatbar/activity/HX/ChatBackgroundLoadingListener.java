/*
 * Image-loader listener that sets a loaded bitmap as the group chat root layout's background. It
 * does this directly inside onLoadingComplete, on whatever thread the loader calls back on,
 * instead of posting to the UI thread. Start, failure and cancel do nothing, so a failed load
 * leaves the current background in place.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ChatBackgroundLoadingListener implements ImageLoadingListener {
	final ChatGroupActivity activity;

	ChatBackgroundLoadingListener(ChatGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		BitmapDrawable bg = new BitmapDrawable(null, loadedImage);
		this.activity.rootLayout.setBackground(bg);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
}
