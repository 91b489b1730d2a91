/*
 * Turns a loaded bitmap into a drawable and sets it as the group chat root layout's background.
 * ChatBackgroundImageListener posts it so that it runs on the UI thread.
 */
package com.lordalor.chatbar.activity.HX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BackgroundBitmapRunnable implements Runnable {
	private final Bitmap bitmap;
	final ChatBackgroundImageListener owner;

	BackgroundBitmapRunnable(ChatBackgroundImageListener owner,
			Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		BitmapDrawable bg = new BitmapDrawable(null, bitmap);
		this.owner.activity.rootLayout.setBackground(bg);
	}
}
