/*
 * Scale image view that keeps its height equal to its width. onMeasure sets the height to width
 * times ratio, which is 1.0, and onSizeChanged rewrites the layout height to the width whenever
 * the size is not square, so 300×200 becomes 300×300.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lordalor.chatbar.view.subscaleview.SubsamplingScaleImageView;

public class SquareSubScaleImageView extends SubsamplingScaleImageView {

	private double ratio = 1.0;

	public SquareSubScaleImageView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void setAutoRecycleWhenOnDetachedFromWindow(boolean value) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(),
				(int) (getMeasuredWidth() * ratio));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
		super.onSizeChanged(w, h, oldWidth, oldHeight);
		if (w != h) {
			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = w;
			setLayoutParams(params);
			setMeasuredDimension(w, w);
		}
	}

}
