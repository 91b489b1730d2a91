/*
 * Image-loading listener for the back card picture; it holds the WalletAccountLoadCallback that
 * created it, and its load-start hook only defers to the default handling.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CardBelowImageLoadingListener extends SimpleImageLoadingListener {

	final WalletAccountLoadCallback parent;
	CardBelowImageLoadingListener(WalletAccountLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}
}
