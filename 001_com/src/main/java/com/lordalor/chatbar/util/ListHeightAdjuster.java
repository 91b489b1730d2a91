/*
 * Resizes a ListView to the summed height of all its rows plus the dividers between them, so every
 * row fits without scrolling inside the list. ViewUtils2 posts it to the view's queue.
 */
package com.lordalor.chatbar.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

final class ListHeightAdjuster implements Runnable {
	
  private final ListView listView;
  ListHeightAdjuster(ListView listView) {
	this.listView = listView;
  }
  
  @Override
  public void run() {
      if(this.listView==null){
          return;
      }
      ListAdapter listAdapter = this.listView.getAdapter();
      if (listAdapter == null) {
          return;
      }
      int totalHeight = 0;
      int width=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int height=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      for (int i = 0; i < listAdapter.getCount(); i++) {
          // Each row is built fresh with no recycled view and measured with unspecified size,
          // giving its natural height.
          View listItem = listAdapter.getView(i, null, this.listView);
          listItem.measure(width, height);
          totalHeight =totalHeight+ listItem.getMeasuredHeight();
      }
      ViewGroup.LayoutParams params = this.listView.getLayoutParams();
      // Dividers sit only between rows, so three 100 px rows with a 2 px divider give 300 + 2 × 2
      // = 304.
      totalHeight =totalHeight+  (this.listView.getDividerHeight() * (listAdapter.getCount() - 1));
      params.height = totalHeight;
      this.listView.setLayoutParams(params);
  }
	  
}
