package com.lordalor.chatbar.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener with no added behaviour: completion is ignored, and cancel and failure only
 * call the superclass.
 */
final class StarImageListener extends SimpleImageLoadingListener {
    final StarGridAdapter adapter;

    StarImageListener(StarGridAdapter starGridAdapter) {
        this.adapter = starGridAdapter;
    }

    @Override
    public final void onLoadingCancelled(String str, View view) {
        super.onLoadingCancelled(str, view);
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
    }

    @Override
    public final void onLoadingFailed(String str, View view, FailReason failReason) {
        super.onLoadingFailed(str, view, failReason);
    }
}
