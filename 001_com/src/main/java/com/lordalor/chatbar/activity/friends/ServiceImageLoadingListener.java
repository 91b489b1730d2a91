/*
 * A loading listener for the adapter's thumbnails. It only passes the start and failure events on
 * to SimpleImageLoadingListener, whose methods do nothing.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ServiceImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * The adapter argument is accepted but not stored.
     */
    ServiceImageLoadingListener(FriendsServiceAdapter friendsServiceAdapter) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }
}
