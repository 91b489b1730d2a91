/*
 * Loading callback for the recording tile at position 1. It keeps its adapter, ignores load start
 * and inherits the other empty callbacks.
 */
package com.lordalor.chatbar.weight.gridgallery;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class VideoLoadingListener extends SimpleImageLoadingListener {

    final GalleryAdapter adapter;

    VideoLoadingListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, final View view) {
    }
}
