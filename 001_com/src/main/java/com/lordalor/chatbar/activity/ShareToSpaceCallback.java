/*
 * Handles the reply to a share into the user's space. Success shows a toast and closes the screen.
 * Failure resets the screen so the share can be sent again.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 分享到我的空间回调
 */
final class ShareToSpaceCallback extends ResultResponseHandler {
	ShareToSpaceActivity activity;

	ShareToSpaceCallback(ShareToSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity t) {
		ToastUtils.showToast(activity.getApplicationContext(), "分享成功",
				Toast.LENGTH_SHORT);
		activity.finish();
		return true;
	}

	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		// The view changes are posted with runOnUiThread, so they run on the UI thread whichever
		// thread calls onFailure.
		activity.runOnUiThread(new ShareFailedRunnable2(ShareToSpaceCallback.this));
	}

}
