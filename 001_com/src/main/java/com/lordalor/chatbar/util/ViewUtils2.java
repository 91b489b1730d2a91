/*
 * Provides view sizing helpers: one scales an ImageView to a width while keeping the drawable's
 * aspect ratio, the other hands ListView height fitting to ListHeightAdjuster.
 */
package com.lordalor.chatbar.util;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

public final class ViewUtils2 {

	/**
	 * 按给定宽度设置 ImageView的宽高,保持图片比例
	 * 
	 * @param image
	 * @param targetWidth
	 */
	public static void setImageViewWidth(ImageView image, int targetWidth) {
		Drawable d = image.getDrawable();
		double measuredWidth = d.getIntrinsicWidth();
		double measuredHeight = d.getIntrinsicHeight();
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
		// 计算宽度 高度
		layoutParams.width = targetWidth;
		// Division in double keeps the ratio, so a 200×100 drawable at width 300 gives 300 / 200 ×
		// 100 = 150.
		layoutParams.height = (int) (targetWidth / measuredWidth * measuredHeight);
		image.setLayoutParams(layoutParams);
	}
	
	  /**
	   * 设置listview的高度
	   * 注意这里采用post方式，在界面布局之后再计算
	   * @param listView
	   */
	  public static void setListViewHeightBasedOnChildren(ListView listView) {  
		  // post makes the adjuster run later on the UI thread rather than during this call.
		  listView.post(new ListHeightAdjuster(listView));
	}
}
