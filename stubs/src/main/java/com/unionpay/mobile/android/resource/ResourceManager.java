// Stand-in for UnionPay plugin's ResourceManager: the plugin's images are plain colour fills (1001 order title, 1026 divider, 2008 button); other ids have none.
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ResourceManager {
	private static ResourceManager instance;

	public static synchronized ResourceManager getInstance(Context c) {
		if (instance == null) instance = new ResourceManager();
		return instance;
	}

	public Drawable getDrawable(int id, int width, int height) {
		switch (id) {
		case 1001: return new ColorDrawable(0xFFF0F0F0);
		case 1026: return new ColorDrawable(0xFFDDDDDD);
		case 2008: return new ColorDrawable(0xFF1E88E5);
		default: return null;
		}
	}

	public void release() { synchronized (ResourceManager.class) { if (instance == this) instance = null; } }
}
