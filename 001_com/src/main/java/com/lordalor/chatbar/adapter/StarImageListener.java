/*
 * Load callback for star thumbnails. Cancel and failure calls go on to
 * SimpleImageLoadingListener's handlers. The completion override has an empty body, so this
 * listener does nothing when a thumbnail finishes loading.
 */
package com.lordalor.chatbar.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class StarImageListener extends SimpleImageLoadingListener {
    final StarGridAdapter adapter;

    StarImageListener(StarGridAdapter starGridAdapter) {
        this.adapter = starGridAdapter;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
    }
}
