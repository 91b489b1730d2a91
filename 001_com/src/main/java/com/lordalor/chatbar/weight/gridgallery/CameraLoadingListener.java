/*
 * Image-loading callback for the camera tile. It keeps its adapter and makes load start do
 * nothing, leaving other events to SimpleImageLoadingListener's defaults.
 */
package com.lordalor.chatbar.weight.gridgallery;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class CameraLoadingListener extends SimpleImageLoadingListener {

    final GalleryAdapter adapter;

    CameraLoadingListener(GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingStarted(String imageUri, final View view) {
    }
}
