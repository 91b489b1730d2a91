/*
 * Swaps placeholder drawables into one ImageView as a load moves through its stages: a loading
 * drawable when it starts, a failure drawable when it fails or is cancelled, and nothing on
 * completion, which leaves the loaded bitmap to the loader. ImageUtil's display helpers pass one
 * of these with each request.
 */
package com.lordalor.chatbar.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lordalor.chatbar.R;

final class ImageLoadingPlaceholder
	implements ImageLoadingListener
{
	private final int loadingResId;
	private final ImageView imageView;
	private final int failureResId;

	ImageLoadingPlaceholder(int loadingResId, ImageView imageView, int failureResId)
	{
		this.loadingResId = R.drawable.loading_background;
		this.imageView = imageView;
		this.failureResId = R.drawable.loading_failure_background;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view)
	{
		imageView.setImageResource(R.drawable.loading_failure_background);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		// An id of zero or below falls back to the fixed failure drawable. onLoadingStarted uses
		// the same fallback.
		if(failureResId > 0)
			imageView.setImageResource(failureResId);
		else
			imageView.setImageResource(R.drawable.loading_failure_background);
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view)
	{
		if(loadingResId > 0)
			imageView.setImageResource(loadingResId);
		else
			imageView.setImageResource(R.drawable.loading_failure_background);
	}
}
