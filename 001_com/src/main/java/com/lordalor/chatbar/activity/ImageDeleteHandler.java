/*
 * On message 1, removes the image on the page now shown. It then returns the result once the list
 * is empty, or otherwise refreshes the adapter, the pager position and the "n/total" indicator.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

final class ImageDeleteHandler extends Handler
{
	final ImageShowActivity	activity;

	ImageDeleteHandler(ImageShowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		if (msg.what == 1)
		{
			// the page on screen, not the last one the adapter instantiated (a neighbour)
			activity.pageCount = activity.viewPager.getCurrentItem();
			if(activity.pageCount == 0){
				// On page 0 only an empty list ends early; on any other page a negative index or
				// an empty list returns the result without removing anything.
				if (activity.images.size() == 0) {
					activity.returnResult();
					return;
				}
				
			}else{
				if (activity.pageCount < 0 || activity.images.size() == 0) {
					activity.returnResult();
					return;
				}
			}
			
			
			
			// Removal shifts later images down. Deleting index 1 of 4 leaves 3, and the old third
			// image then shows at index 1; deleting index 3 of 4 makes setCurrentItem(3) clamp to
			// index 2.
			activity.images.remove(activity.pageCount);

			if (activity.images.size() == 0) {
				activity.returnResult();
			} else {

				// hand the shortened list to the adapter and refresh its indicator
				activity.pagerAdapter.pics = activity.images;
				activity.pagerAdapter.activity.pageIndicator.setText((activity.pagerAdapter.activity.viewPager.getCurrentItem() + 1) + "/" + activity.pagerAdapter.activity.images.size());
				activity.pagerAdapter.notifyDataSetChanged();
				activity.pagerAdapter.notifyDataSetChanged();
				activity.viewPager.setCurrentItem(activity.pageCount);
				// Set again after setCurrentItem so the text matches the page the pager actually
				// lands on.
				activity.pageIndicator.setText((activity.viewPager.getCurrentItem() + 1) + "/" + activity.images.size());
			}
			return;
		}
	}
}
