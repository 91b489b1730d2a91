/*
 * Defines a ListView that measures tall enough to hold every row; touch handling is left to
 * ListView.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NListView extends ListView {

	public NListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public NListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is the largest size a measure spec holds, so AT_MOST with it lets
		// the list take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev){
		return super.onTouchEvent(ev);
	}


}
