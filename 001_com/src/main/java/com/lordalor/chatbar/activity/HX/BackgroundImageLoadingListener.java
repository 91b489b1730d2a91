/*
 * Receives image-loader callbacks and, once a bitmap has loaded, wraps it in a BitmapDrawable and
 * sets it as the background of the chat activity's rootLayout. The cancel, failure and start
 * callbacks do nothing, so a failed load leaves the existing background.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BackgroundImageLoadingListener implements ImageLoadingListener
{
	final CharRoomActivity activity;

	BackgroundImageLoadingListener(CharRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view)
	{
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
	{
		BitmapDrawable bd = new BitmapDrawable(null, bitmap);
		// View.setBackground needs API 16 or later.
		activity.rootLayout.setBackground(bd);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view)
	{
	}
}
