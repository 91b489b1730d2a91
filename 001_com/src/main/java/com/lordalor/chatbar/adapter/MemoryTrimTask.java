/*
 * Runnable posted by PhotoGridAdapter after an OutOfMemoryError; it empties ImageLoader's memory
 * cache, then asks the VM to run garbage collection.
 */
package com.lordalor.chatbar.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;

final class MemoryTrimTask implements Runnable {

	final PhotoGridAdapter adapter;

	MemoryTrimTask(PhotoGridAdapter photoGridAdapter) {
		adapter = photoGridAdapter;
	}

	@Override
	public final void run() {
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
}
