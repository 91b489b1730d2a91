/*
 * Defines a GridView that, once setHaveScrollbar(false) is called, measures tall enough to lay out
 * every row instead of using the height its parent offers.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollBarGridView extends GridView{
	private boolean haveScrollbar = true;

	public NoScrollBarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollBarGridView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!haveScrollbar) {
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Does not request a new layout, so the change applies at the next measure pass.
	 */
	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}
}
