/*
 * Shows or hides a progress view that each image view keeps as its tag, following Universal Image
 * Loader events: visible on start, and gone on completion, failure or cancel. When loading
 * finishes with a file path and the target is a SubsamplingScaleImageView, that view is given the
 * file as its image source.
 */
package com.lordalor.chatbar.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.UriImageLoadingListener;
import com.lordalor.chatbar.view.subscaleview.ImageSource;
import com.lordalor.chatbar.view.subscaleview.SubsamplingScaleImageView;

final class ImageLoadingListener2 extends UriImageLoadingListener
{

	final ImageShowActivity	activity;

	ImageLoadingListener2(ImageShowActivity imageShowActivity)
	{
		activity = imageShowActivity;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		try
		{
			// The tag must itself be a View, and views without such a tag are left alone. Any
			// exception is printed and swallowed here, so it does not propagate into the loader.
			if (view != null && view.getTag() != null && view.getTag() instanceof View)
			{
				((View) view.getTag()).setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		// This overload and onLoadingStarted have no try block, so an exception thrown here
		// reaches the caller.
		if (view != null && view.getTag() != null && view.getTag() instanceof View)
		{
			((View)view.getTag()).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, String file)
	{
		try
		{
			if (view != null && view.getTag() != null && view.getTag() instanceof View)
			{
				((View) view.getTag()).setVisibility(View.GONE);
				// Only this overload sets the image, and only when the tag check passes; the
				// bitmap overload just hides the progress view.
				if (view instanceof SubsamplingScaleImageView)
				{
					((SubsamplingScaleImageView) view).setImage(ImageSource.fromUri(file));
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		try
		{
			if (view != null && view.getTag() != null && view.getTag() instanceof View)
			{
				((View) view.getTag()).setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		if (view != null && view.getTag() != null && view.getTag() instanceof View)
		{
			((View) view.getTag()).setVisibility(View.VISIBLE);
		}
	}

}
