/*
 * Runs as a delayed retry after memory ran out while building an image page. It finds that page's
 * zoomable view, decodes the picture's disk-cached file at reduced size, and shows it as a bitmap.
 */
package com.lordalor.chatbar.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easemob.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.subscaleview.ImageSource;
import com.lordalor.chatbar.view.subscaleview.SubsamplingScaleImageView;

import java.io.File;

final class ImageDecodeTask implements Runnable {
	final ImagePagerAdapter adapter;
	private final FriendsDynamicEntity.Pic pic;

	private final String path;

	ImageDecodeTask(ImagePagerAdapter adapter, String path,
			FriendsDynamicEntity.Pic pic) {
		this.adapter = adapter;
		this.path = path;
		this.pic = pic;
	}

	@Override
	public void run() {
		// path is the adapter's page key, such as "position3", not a file path.
		ViewGroup pageView = adapter.pageViews.get(path);

		SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) pageView
				.findViewById(R.id.imageView);

		if (pic != null && !TextUtils.isEmpty(pic.getFile())) {

			String url = pic.getFile();
			try {
				File cacheFile = ImageLoader.getInstance().getDiskCache().get(url);

				// Only a cached file under 2 * 1024 * 1024 = 2,097,152 bytes is decoded, scaled to
				// half the screen width and height. A larger file or a missing cache entry shows a
				// toast instead.
				if (cacheFile != null && cacheFile.length() < 2 * 1024 * 1024) {
					Bitmap bitmap = ImageUtils.decodeScaleImage(cacheFile
							.getAbsolutePath(), adapter.activity.screenWidth / 2,
							adapter.activity.screenHeight / 2);

					imageView.setImage(ImageSource.fromBitmap(bitmap));
				} else {
					ToastUtils.showToast(adapter.activity, "这图太大啦,您手机无法显示哦", Toast.LENGTH_SHORT);
				}
				// Resetting to zero lets a later out-of-memory failure in the adapter schedule
				// another retry, since it posts one only while retryCount is zero or less.
				adapter.retryCount = 0;
			} catch (OutOfMemoryError e) {
				// A second failure gives up: it counts the failure and finishes the viewer.
				adapter.retryCount++;
				ToastUtils.showToast(adapter.activity, "图片加载太多,请退出再进来试试", Toast.LENGTH_SHORT);
				adapter.activity.finish();
			}

		}
	}
}
