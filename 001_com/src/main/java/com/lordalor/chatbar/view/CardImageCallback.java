/*
 * Callback that receives a CardView together with the bitmap loaded for it.
 */
package com.lordalor.chatbar.view;

import android.graphics.Bitmap;

public interface CardImageCallback {
	
	void onImageLoaded(CardView cardView, Bitmap bitmap);
	
}
