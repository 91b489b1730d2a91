/*
 * Image view that passes a recycle flag to each drawable it shows through
 * RecyclingBitmapDrawable.setRecycle: the drawable now shown gets true and the drawable it
 * replaces gets false. The bitmap and resource setters both end in setImageDrawable, which does
 * this marking. setRecycleFlag walks into LayerDrawable layers, so nested drawables are marked as
 * well. With auto-recycle on, detaching from the window clears the image, which marks the last
 * drawable false.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;


public class RecyclingImageView extends ImageView {

	private boolean autoRecycle = false;

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Drawables of other types are left unmarked. A LayerDrawable is handled by marking each of
	 * its layers recursively.
	 */
	public static void setRecycleFlag(Drawable drawable, boolean recycle) {
		if (drawable instanceof RecyclingBitmapDrawable) {
			((RecyclingBitmapDrawable) drawable).setRecycle(recycle);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			int size = layerDrawable.getNumberOfLayers();
			for (int i = 0; i < size; i++) {
				setRecycleFlag(layerDrawable.getDrawable(i), recycle);
			}
		}
	}

	public void setAutoRecycleWhenOnDetachedFromWindow(boolean autoRecycle) {
		this.autoRecycle = autoRecycle;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Wrapping the bitmap brings it under the marking done in setImageDrawable.
		setImageDrawable(new RecyclingBitmapDrawable(this.getContext().getResources(), bitmap));
	}

	@Override
	public void setImageResource(int resId) {
		setImageDrawable(getContext().getResources().getDrawable(resId));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		if (autoRecycle) {
			// The new drawable is null, so the old one has its flag cleared below.
			setImageDrawable(null);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Any exception thrown while drawing is caught and ignored.
		try {
			super.onDraw(canvas);
		} catch (Exception e){}
	}

	@Override
	public void setImageDrawable(Drawable drawable)	{
		// Taken before the replacement, because afterwards getDrawable returns the new drawable.
		final Drawable previousDrawable = getDrawable();
		super.setImageDrawable(drawable);
		setRecycleFlag(drawable, true);
		// When two RecyclingBitmapDrawable wrappers hold the same Bitmap, the old wrapper keeps
		// its true flag, because that bitmap is still displayed.
		if (previousDrawable != null && previousDrawable != drawable) {
			if (previousDrawable instanceof RecyclingBitmapDrawable && drawable instanceof RecyclingBitmapDrawable) {
				RecyclingBitmapDrawable oldDrawable = (RecyclingBitmapDrawable) previousDrawable;
				RecyclingBitmapDrawable newDrawable = (RecyclingBitmapDrawable) drawable;
				boolean same = oldDrawable != null
						&& oldDrawable.getBitmap() == newDrawable.getBitmap();
				if (!same) {
					oldDrawable.setRecycle(false);
				}
			} else {
				setRecycleFlag(previousDrawable, false);
			}
		}
	}
}
