package com.lordalor.chatbar.HX.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/** Memory cache of chat image thumbnails by path, sized to an eighth of the heap. */
public final class ImageCache {
	private static final ImageCache instance = new ImageCache();
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public static ImageCache getInstance() {
		return instance;
	}

	public Bitmap get(String key) {
		return key == null ? null : cache.get(key);
	}

	public Bitmap put(String key, Bitmap bitmap) {
		return key == null || bitmap == null ? null : cache.put(key, bitmap);
	}
}
