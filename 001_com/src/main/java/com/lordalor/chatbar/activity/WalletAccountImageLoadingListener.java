/*
 * Image-loading listener tied to the wallet account activity; its load-start hook only defers to
 * the default handling, and other events keep the base behaviour.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class WalletAccountImageLoadingListener extends SimpleImageLoadingListener {

    final WalletAccountActivity activity;
    WalletAccountImageLoadingListener(WalletAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }
}
