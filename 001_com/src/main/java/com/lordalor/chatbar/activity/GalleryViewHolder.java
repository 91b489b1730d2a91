/*
 * Holds the four image views of one gallery cell; it is stored in the cell's tag so recycled cells
 * skip the findViewById calls.
 */
package com.lordalor.chatbar.activity;

import android.widget.ImageView;

public final class GalleryViewHolder {
		ImageView image;
		ImageView multiSelectedImage;
		ImageView deleteButton;
		ImageView videoRemarkImage;

		public GalleryViewHolder(PushImgGalleryAdapter adapter) {
			this.adapter = adapter;
		}

		final PushImgGalleryAdapter adapter;

	}
