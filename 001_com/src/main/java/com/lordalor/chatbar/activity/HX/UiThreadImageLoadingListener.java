/*
 * Image-loader listener that handles only a completed load: it hands the bitmap to
 * SetBackgroundRunnable through runOnUiThread, so the view change happens on the UI thread. All
 * other callbacks keep the base class behaviour.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class UiThreadImageLoadingListener extends SimpleImageLoadingListener
{
	final CharRoomActivity activity;

	UiThreadImageLoadingListener(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage)
	{
		activity.runOnUiThread(new SetBackgroundRunnable(this, loadedImage));
	}
}
