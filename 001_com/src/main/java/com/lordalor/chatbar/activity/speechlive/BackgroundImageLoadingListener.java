/*
 * Takes a finished image load and passes the bitmap to a SetBackgroundRunnable, which makes it the
 * chat activity's root background.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BackgroundImageLoadingListener extends SimpleImageLoadingListener {
	
	final ChatChannelActivity activity;
	
	BackgroundImageLoadingListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		// runOnUiThread runs the view change at once when already on the UI thread and queues it
		// otherwise.
		activity.runOnUiThread(new SetBackgroundRunnable(this, loadedImage));
	}
}
