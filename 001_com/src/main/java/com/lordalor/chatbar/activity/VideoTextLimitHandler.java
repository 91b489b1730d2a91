/*
 * Handler that shows a long toast on the video post screen saying at most 2000 characters may be
 * entered, whatever message arrives.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class VideoTextLimitHandler extends Handler {

		VideoTextLimitHandler(PushVideoDynamicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			ToastUtils.showToast(activity, "最多输入2000个字", Toast.LENGTH_LONG);
		}

		final PushVideoDynamicActivity activity;

	}
