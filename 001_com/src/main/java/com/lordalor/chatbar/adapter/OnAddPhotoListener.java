/*
 * Callback the photo grid calls when its trailing add cell is tapped.
 */
package com.lordalor.chatbar.adapter;

public interface OnAddPhotoListener {

	void onAddPhoto();
}
