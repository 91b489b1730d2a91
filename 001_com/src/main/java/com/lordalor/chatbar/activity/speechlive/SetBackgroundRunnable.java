/*
 * Sets a loaded bitmap as the chat activity's root layout background.
 * BackgroundImageLoadingListener creates it and posts it to the UI thread, because it changes a
 * view.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class SetBackgroundRunnable implements Runnable {
	
	final BackgroundImageLoadingListener outer;
	
	private final Bitmap bitmap;
	
	SetBackgroundRunnable(BackgroundImageLoadingListener listener, Bitmap bitmap)
	{
		outer = listener;
		this.bitmap = bitmap;
		
	}
	
	@Override
	public final void run()
	{
		android.graphics.drawable.BitmapDrawable drawable = new BitmapDrawable(bitmap);
		outer.activity.rootLayout.setBackgroundDrawable(drawable);
	}
}
