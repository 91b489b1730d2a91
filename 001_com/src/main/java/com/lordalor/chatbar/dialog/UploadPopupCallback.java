/*
 * Callback for UploadPopup's camera and album taps, called before dismissal.
 */
package com.lordalor.chatbar.dialog;

public abstract interface UploadPopupCallback {
	public abstract void onCameraClick();

	public abstract void onAlbumClick();
}
