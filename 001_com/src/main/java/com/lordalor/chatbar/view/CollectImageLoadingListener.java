/*
 * Image-loading listener for collect-row avatars that replaces the image with a failure drawable
 * when loading fails; the start callback only defers to the base class.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;

final class CollectImageLoadingListener extends SimpleImageLoadingListener {
    final CollectAdapter adapter;

    CollectImageLoadingListener(CollectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // The cast assumes the loader was given an ImageView, as CollectAdapter does for the
        // avatar.
        ImageView imageView = (ImageView) view;
        imageView.setImageResource(R.drawable.loading_failure_background);

    }

}
