/*
 * Universal Image Loader callback for avatar loads in the collection list: when a load fails, the
 * target view is cast to ImageView and shows a failure drawable instead, while start events simply
 * pass through.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;

final class AvatarLoadingListener extends SimpleImageLoadingListener {
	final CollectListAdapter owner;

	AvatarLoadingListener(CollectListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		((ImageView) view).setImageResource(R.drawable.loading_failure_background);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}
}
