/*
 * Loading callback for real file thumbnails. It keeps its adapter and ignores load start, so other
 * events use SimpleImageLoadingListener's empty defaults.
 */
package com.lordalor.chatbar.weight.gridgallery;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ThumbLoadingListener extends SimpleImageLoadingListener {

    final GalleryAdapter adapter;

    ThumbLoadingListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, final View view) {
    }
}
