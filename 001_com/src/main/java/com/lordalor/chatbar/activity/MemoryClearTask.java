/*
 * Runnable posted after an out-of-memory error in the gallery: it empties the image loader's
 * memory cache and requests garbage collection.
 */
package com.lordalor.chatbar.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

final class MemoryClearTask implements Runnable {
	
		MemoryClearTask(PushImgGalleryAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void run() {
			ImageLoader.getInstance().clearMemoryCache();
			System.gc();
		}

		final PushImgGalleryAdapter adapter;

	}
