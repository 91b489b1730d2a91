/*
 * Carries a loaded bitmap onto the UI thread and sets it, wrapped in a BitmapDrawable, as the
 * background of the chat activity's rootLayout, reached through the listener that posted it.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class SetBackgroundRunnable implements Runnable
{
	private final Bitmap bitmap;

	final UiThreadImageLoadingListener outer;

	SetBackgroundRunnable(UiThreadImageLoadingListener outer, Bitmap bitmap)
	{
		this.outer = outer;
		this.bitmap = bitmap;
	}

	@Override
	public final void run()
	{
		BitmapDrawable bd = new BitmapDrawable(null, bitmap);
		outer.activity.rootLayout.setBackground(bd);
	}
}
