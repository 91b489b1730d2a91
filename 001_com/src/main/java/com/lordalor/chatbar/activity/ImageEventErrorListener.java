/*
 * Turns image load errors from the zoomable view into a toast when the exception message names a
 * GIF or BMP decode failure. Other messages, null exceptions and null messages are ignored.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.subscaleview.OnImageEventListener;

final class ImageEventErrorListener implements OnImageEventListener {
	final ImagePagerAdapter adapter;

	ImageEventErrorListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageError(Exception e) {
		if (e != null) {
			String msg = e.getMessage();
			if (msg != null && msg.contains("GIF decode")) {
				ToastUtils.showToast(adapter.activity, "不支持GIF显示", Toast.LENGTH_SHORT);
			} else if (msg != null && msg.contains("BMP decode")) {
				ToastUtils.showToast(adapter.activity, "不支持BMPF显示", Toast.LENGTH_SHORT);
			}
		}
	}
}
