/*
 * When a card image finishes loading, hands the bitmap to BlurUtil together with the owner's
 * blurred views, thresholds and minimum swipe to redraw the blurred background.
 */
package com.lordalor.chatbar.view;

import android.graphics.Bitmap;

import com.lordalor.chatbar.util.BlurUtil;

/** 卡片图像更新后，处理背景模糊的图像 */
final class CardBitmapListener implements CardImageCallback {
	final LikeTanTanView owner;

	CardBitmapListener(final LikeTanTanView tanTanView) {
		this.owner = tanTanView;
	}

	@Override
	public void onImageLoaded(final CardView view, final Bitmap bitmap) {
		BlurUtil.loadBlurred(owner.blurredImage, owner.blurredBackground, bitmap, owner.thresholdX,
				owner.thresholdY, owner.minSwipe);
	}
}
