package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * WebView 图片长按事件
 *
 */
final class ImageLongClickSaver implements View.OnLongClickListener {
	final ImagePagerAdapter adapter;

	private final String path;

	ImageLongClickSaver(ImagePagerAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public boolean onLongClick(View v) {
		// Offers to save the raw file url. Returning false reports the long press as not consumed.
		adapter.activity.showSaveDialog(path);
		return false;
	}

}
