/*
 * Runnable that shows a short toast on the release activity saying a duplicate image was not
 * added.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class DuplicateImageToast implements Runnable {
	
		DuplicateImageToast(ReleaseDynamicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			ToastUtils.showToast(activity.context, "重复图片不添加！", Toast.LENGTH_SHORT);
		}

		final ReleaseDynamicActivity activity;

	}
