package com.lordalor.chatbar.view.subscaleview;

/** Told when a SubsamplingScaleImageView cannot load its picture. */
public interface OnImageEventListener {
	void onImageError(Exception e);
}
