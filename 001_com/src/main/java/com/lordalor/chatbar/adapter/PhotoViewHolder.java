/*
 * Caches one grid cell's image, delete button, selection mark and video mark so recycled cells
 * skip findViewById.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;

public final class PhotoViewHolder {

	ImageView image;
	ImageView deleteButton;
	ImageView selectedMark;
	ImageView videoMark;
	final PhotoGridAdapter adapter;

	public PhotoViewHolder(PhotoGridAdapter photoGridAdapter) {
		adapter = photoGridAdapter;
	}
}
