/*
 * Retries the header background image whenever its load is cancelled. It displays backgroundUrl
 * into headerImage again, with the personal data options and itself as listener, so each
 * cancellation starts another attempt.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.util.Const;

final class RetryImageLoadingListener extends SimpleImageLoadingListener
{
	final HotMutiDynamicActivity	activity;

	RetryImageLoadingListener(HotMutiDynamicActivity activity)
	{
		this.activity = activity;

	}

	public final void onLoadingCancelled(String imageUri, View view)
	{
		ImageLoader.getInstance().displayImage(this.activity.backgroundUrl, this.activity.headerImage, Const.getPersonalDataOptions(), this);
	}
}
