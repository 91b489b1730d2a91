/*
 * Image loading listener created with a chat message holder. onLoadingStarted only calls the
 * SimpleImageLoadingListener default.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadingStartListener extends SimpleImageLoadingListener {

	final ChatMessageViewHolder holder;

	ImageLoadingStartListener(ChatMessageViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}

}
