/*
 * Image-loading listener that keeps a reference to the load callback; its onLoadingStarted only
 * calls SimpleImageLoadingListener's version, so every loading event keeps the library's default
 * behaviour.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AvatarImageLoadingListener extends SimpleImageLoadingListener {
    final WalletAccountAlipayLoadCallback callback;

    AvatarImageLoadingListener(WalletAccountAlipayLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }
}
