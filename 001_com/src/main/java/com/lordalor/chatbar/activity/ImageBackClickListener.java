/*
 * Leaves the image viewer through the activity's back action when the clicked view is tapped.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

/*
* WebView图片点击事件
*
*/
final class ImageBackClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;

	ImageBackClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.onBackPressed();
	}

}
