/*
 * Image loading listener for TodaySuperstarActivity. Cancel and failure just delegate to
 * SimpleImageLoadingListener and completion is empty, so attaching it adds no behavior beyond the
 * base class; the loaded bitmap is not stored or used here.
 */
package com.lordalor.chatbar.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class TodaySuperstarImageListener extends SimpleImageLoadingListener {
    final TodaySuperstarActivity activity;

    TodaySuperstarImageListener(TodaySuperstarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
    }
}
