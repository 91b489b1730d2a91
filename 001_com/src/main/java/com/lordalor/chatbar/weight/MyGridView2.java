/*
 * A GridView whose measured height can be pinned with setHeight; the default fixedHeight of -1
 * leaves the normal GridView measurement in place.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView2 extends GridView {
    // -1 表示不固定高度
    private int fixedHeight = -1;
	public MyGridView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	    // The width always comes from the normal measure pass; only the height is replaced.
	    if(fixedHeight !=-1){
	    	 super.setMeasuredDimension(getMeasuredWidth(), fixedHeight);
	    }
	}
	
	public void setHeight(int height) {
		fixedHeight = height;
		 // The height is applied at once, and fixedHeight makes the next onMeasure apply it again;
		 // passing -1 brings back normal measuring from the next pass.
		 super.setMeasuredDimension(getMeasuredWidth(), height);	
		 
	}
	

}
