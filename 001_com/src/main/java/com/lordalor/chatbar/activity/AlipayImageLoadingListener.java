/*
 * Image-loading listener that keeps a reference to the wallet Alipay activity; its
 * onLoadingStarted only calls SimpleImageLoadingListener's version, so every loading event keeps
 * the library's default behaviour.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AlipayImageLoadingListener extends SimpleImageLoadingListener {
    final WalletAccountAlipayActivity activity;

    AlipayImageLoadingListener(WalletAccountAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }
}
