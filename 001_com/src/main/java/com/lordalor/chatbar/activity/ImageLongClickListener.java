package com.lordalor.chatbar.activity;

import android.view.View;

/*
 * 图片长按事件
 * 
 * 
 */
final class ImageLongClickListener implements View.OnLongClickListener {
	final ImagePagerAdapter adapter;

	private final String path;

	ImageLongClickListener(ImagePagerAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public boolean onLongClick(View v) {
		// Offers to save the sized URL built for loading, not the raw file url. The press is reported as
		// not consumed.
		adapter.activity.showSaveDialog(path);
		return false;
	}

}
