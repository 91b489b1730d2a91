/*
 * On a card image load, passes the bitmap with the owner's blurred views, thresholds and minimum
 * swipe to BlurUtil to refresh the blurred background.
 */
package com.lordalor.chatbar.view;

import android.graphics.Bitmap;

import com.lordalor.chatbar.util.BlurUtil;

final class DefaultCardBitmapListener implements CardImageCallback {
	final LikeTanTanView owner;

	DefaultCardBitmapListener(final LikeTanTanView tanTanView) {
		this.owner = tanTanView;
	}

	@Override
	public void onImageLoaded(final CardView view, final Bitmap bitmap) {
		BlurUtil.loadBlurred(owner.blurredImage, owner.blurredBackground, bitmap, owner.thresholdX,
				owner.thresholdY, owner.minSwipe);
	}
}
