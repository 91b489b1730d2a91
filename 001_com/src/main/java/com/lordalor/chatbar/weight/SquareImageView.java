/*
 * Image view whose measured height is its width times aspectRatio, which makes it square at the
 * default of 1.0.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 外形为正方形的ImageView
 */
public class SquareImageView extends ImageView {

    /**
     * Read on every measure, so a new value takes effect on the next measure pass.
     */
    public double aspectRatio = 1.0;

    public SquareImageView(Context context, AttributeSet attribute) {
        super(context, attribute);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When the assigned size is not square, the layout height is set to the width and the
        // measured size is forced to w by w.
        if (w != h) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = w;
            this.setLayoutParams(layoutParams);
            setMeasuredDimension(w, w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Example: a width of 300 with aspectRatio 0.5 gives a height of 150. The height measured
        // by the superclass is ignored.
        int measuredHeight = (int) (getMeasuredWidth() * aspectRatio);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

	public void setAutoRecycleWhenOnDetachedFromWindow(boolean autoRecycle) {
	}
}
