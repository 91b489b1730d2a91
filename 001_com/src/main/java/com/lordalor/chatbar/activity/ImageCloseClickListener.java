/*
 * Leaves the image viewer through the activity's back action when a page's zoomable image is
 * tapped.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * 图片点击事件
 * 
 *
 */
final class ImageCloseClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;

	ImageCloseClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.onBackPressed();
	}
}
