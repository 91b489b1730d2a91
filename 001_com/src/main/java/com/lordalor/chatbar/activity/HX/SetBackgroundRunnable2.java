/*
 * Posted to the UI thread by ActivityImageListener. It wraps the loaded bitmap in a BitmapDrawable
 * and sets it as ChatActivity's root layout background.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class SetBackgroundRunnable2 implements Runnable{
	
	final ActivityImageListener listener;

	private final Bitmap bitmap;

	SetBackgroundRunnable2(ActivityImageListener listener,Bitmap img) {
		this.listener=listener;
		this.bitmap = img;
	}

	@Override
	public final void run() {
		BitmapDrawable bd = new BitmapDrawable(null,bitmap);
		listener.activity.rootLayout.setBackground(bd);
	}
}
