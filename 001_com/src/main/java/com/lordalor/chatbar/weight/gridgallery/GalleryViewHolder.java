/*
 * Caches one grid cell's thumbnail, selection mark and video mark; getView stores it as the cell
 * view's tag.
 */
package com.lordalor.chatbar.weight.gridgallery;

import android.widget.ImageView;

public final class GalleryViewHolder {
    ImageView thumbnail;
    final GalleryAdapter adapter;
    ImageView selectMark;
    ImageView videoMark;

    public GalleryViewHolder(GalleryAdapter adapter) {
        this.adapter = adapter;
    }
}
