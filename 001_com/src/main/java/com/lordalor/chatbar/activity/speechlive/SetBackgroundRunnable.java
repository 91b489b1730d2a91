package com.lordalor.chatbar.activity.speechlive;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class SetBackgroundRunnable implements Runnable {
	
	final BackgroundImageLoadingListener outer;
	
	private final Bitmap bitmap;
	
	SetBackgroundRunnable(BackgroundImageLoadingListener backgroundimageloadinglistener, Bitmap bitmap1)
	{
		outer = backgroundimageloadinglistener;
		bitmap = bitmap1;
		
	}
	
	/**
	 * Changes the root layout's background, so it must run on the UI thread, where the loader
	 * posts it.
	 */
	@Override
	public final void run()
	{
		android.graphics.drawable.BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
		outer.activity.rootLayout.setBackgroundDrawable(bitmapdrawable);
	}
}
