package com.lordalor.chatbar.weight;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** Bitmap drawable that counts the views showing it and recycles its bitmap once the last one lets it go. */
public class RecyclingBitmapDrawable extends BitmapDrawable {
	private int displayCount;
	private boolean hasBeenDisplayed;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/** True when a view starts showing this drawable, false when it stops. */
	public synchronized void setRecycle(boolean displayed) {
		if (displayed) {
			displayCount++;
			hasBeenDisplayed = true;
		} else if (displayCount > 0) {
			displayCount--;
		}
		if (displayCount == 0 && hasBeenDisplayed && getBitmap() != null && !getBitmap().isRecycled())
			getBitmap().recycle();
	}
}
