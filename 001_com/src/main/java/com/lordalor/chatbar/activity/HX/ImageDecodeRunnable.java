/*
 * Runs on the UI thread once the image download succeeds. It decodes the local file scaled to the
 * screen size, then shows, caches and starts the view countdown. If decoding fails, it shows the
 * default image instead.
 */
package com.lordalor.chatbar.activity.HX;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.lordalor.chatbar.HX.cache.ImageCache;

final class ImageDecodeRunnable implements Runnable {
	final OfflineImageCallback owner;

	ImageDecodeRunnable(OfflineImageCallback owner) {
		this.owner = owner;
	}

	public void run() {
		DisplayMetrics dm = new DisplayMetrics();
		owner.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		owner.activity.bitmap = ImageUtils.decodeScaleImage(
				owner.activity.localPath, screenWidth, screenHeight);
		if (owner.activity.bitmap == null) {
			owner.activity.photoView
					.setImageResource(owner.activity.default_res);
		} else {
			owner.activity.tv_readfinsh_shuom.setText("内容获取成功,仅有一次查看机会");
			owner.activity.photoView.setImageBitmap(owner.activity.bitmap);
			// The bitmap is keyed by localPath. ImageTouchListener looks in the same cache by its
			// URI path.
			ImageCache.getInstance().put(owner.activity.localPath,
					owner.activity.bitmap);
			ShowBigImage.startCountdown(owner.activity);
		}
		// The dialog is dismissed on both branches, when it exists.
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
		}
	}
}
