/*
 * Grid view that can report the full height of all its rows instead of a scrolling window's
 * height.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView
 *
 */
public class MGridView extends GridView{
    
    public boolean expandToContent = true;
    
    public MGridView(Context context) {
		this(context, null) ;
	}
   
	public MGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);	
	}
    
    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expandToContent) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, and AT_MOST lets
            // GridView measure every row and return their combined height.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
